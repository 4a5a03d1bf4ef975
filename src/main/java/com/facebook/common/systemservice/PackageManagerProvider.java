/*
 * Static lookup of the PackageManager binding, which SystemServiceModule fills from
 * Context.getPackageManager.
 */
package com.facebook.common.systemservice;

import android.content.pm.PackageManager;

import com.facebook.inject.Injectable;

public final class PackageManagerProvider {
  private PackageManagerProvider() {
  }

  public static PackageManager getInstance(Injectable injector) {
    return injector.getInstance(PackageManager.class);
  }
}
