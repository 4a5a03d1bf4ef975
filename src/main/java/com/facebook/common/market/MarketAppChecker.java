/*
 * Reports whether an app-store package is installed and enabled. It asks the PackageManager about
 * each of three package names in turn and stops at the first enabled one. getInstance builds a new
 * checker on each call, taking the PackageManager from the application injector.
 */
package com.facebook.common.market;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.Uri.Builder;

import com.facebook.common.systemservice.PackageManagerProvider;
import com.facebook.inject.Injectable;

public final class MarketAppChecker {
  private static final Uri marketUri =
      new Builder().scheme("market").authority("details").build();
  private static final Uri webUrl = new Builder().scheme("https").authority("play.google.com")
      .path("store/apps/details").build();
  /**
   * Package names checked by isStoreInstalled, in this order.
   */
  private static final String[] storePackages =
      new String[] {"com.android.vending", "com.google.android.gms", "com.google.market"};

  private final PackageManager packageManager;

  public static MarketAppChecker getInstance(Injectable injector) {
    return create(injector);
  }

  private MarketAppChecker(PackageManager packageManager) {
    this.packageManager = packageManager;
  }

  /**
   * Returns false instead of throwing when the manager is null or the package is not installed; an
   * installed but disabled app also gives false.
   */
  private static boolean isPackageEnabled(PackageManager packageManager, String packageName) {
    if (packageManager == null) {
      return false;
    }
    ApplicationInfo applicationInfo;
    try {
      // Flags 0 ask for no extra ApplicationInfo data; only the enabled field is read.
      applicationInfo = packageManager.getApplicationInfo(packageName, 0);
    } catch (NameNotFoundException e) {
      return false;
    }
    return applicationInfo.enabled;
  }

  private static MarketAppChecker create(Injectable injector) {
    return new MarketAppChecker(
        (PackageManager) PackageManagerProvider.getInstance((Injectable) injector.getApplicationInjector()));
  }

  /**
   * True as soon as any listed package is enabled; false only after all three fail the check.
   */
  public final boolean isStoreInstalled() {
    boolean z = false;
    for (String str : storePackages) {
      if (isPackageEnabled(packageManager, str)) {
        z = true;
        break;
      }
    }
    return z;
  }
}
