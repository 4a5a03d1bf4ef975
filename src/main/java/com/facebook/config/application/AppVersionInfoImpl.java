/*
 * Answers the version name by looking up the app's own package on every call; getInstance builds a
 * fresh instance around the injected Context.
 */
package com.facebook.config.application;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.facebook.inject.Injectable;

/**
 * Reads the version from the package manager's record of the app.
 */
public class AppVersionInfoImpl implements AppVersionInfo {
  private final Context context;

  public AppVersionInfoImpl(Context context) {
    this.context = context;
  }

  public static AppVersionInfoImpl getInstance(Injectable injector) {
    return new AppVersionInfoImpl(injector.getInstance(Context.class));
  }

  @Override
  public String getVersionName() {
    try {
      return context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (NameNotFoundException e) {
      // NameNotFoundException is a checked exception; rethrowing it unchecked means callers of
      // getVersionName need no catch.
      throw new IllegalStateException("The app's own package is not installed", e);
    }
  }
}
