package com.facebook.config.app;

/**
 * Facts about the app that do not change while it runs.
 */
public class AppConfig {
  private final AppPermissions appPermissions;
  private final AppType appType;

  public AppConfig(AppPermissions appPermissions, AppType appType) {
    this.appPermissions = appPermissions;
    this.appType = appType;
  }

  public AppPermissions getAppPermissions() {
    return appPermissions;
  }

  public AppType getAppType() {
    return appType;
  }
}
