package com.facebook.config.app;

/**
 * Facts about the app that do not change while it runs.
 */
public class AppConfig {
  private final AppPermissions appPermissions;

  public AppConfig(AppPermissions appPermissions) {
    this.appPermissions = appPermissions;
  }

  public AppPermissions getAppPermissions() {
    return appPermissions;
  }
}
