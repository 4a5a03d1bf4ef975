/*
 * Builds a user-agent string from the application's label and versionName, the platform release
 * and the device model, and recomputes it on each call.
 */
package com.facebook.config.server;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.inject.Injectable;

/**
 * The user agent the app's requests carry: the app's label and version, and the device.
 */
public final class UserAgentProvider {
  private UserAgentProvider() {
  }

  public static String getInstance(Injectable injector) {
    Context context = injector.getInstance(Context.class).getApplicationContext();
    String version;
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // When the app's own package lookup fails, the version part becomes 0 and the string is
      // still built.
      version = "0";
    }
    // For example, label App, version 1.0, release 13 and model X1 give "App/1.0 (Android 13;
    // X1)".
    return context.getApplicationInfo().loadLabel(context.getPackageManager()) + "/" + version
        + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
  }
}
