/*
 * Holds the permissions, app type and build type fixed at construction; getProduct maps the
 * AppType onto a Product by enum name.
 */
package com.facebook.config.app;

import com.facebook.config.application.BuildType;
import com.facebook.config.application.Product;

/**
 * Facts about the app that do not change while it runs.
 */
public class AppConfig {
  private final AppPermissions appPermissions;
  private final AppType appType;
  private final BuildType buildType;

  public AppConfig(AppPermissions appPermissions, AppType appType, BuildType buildType) {
    this.appPermissions = appPermissions;
    this.appType = appType;
    this.buildType = buildType;
  }

  public AppPermissions getAppPermissions() {
    return appPermissions;
  }

  public AppType getAppType() {
    return appType;
  }

  /** The app this build is, as the product gates name it. */
  public Product getProduct() {
    // valueOf needs a Product constant with the name of each AppType; both enums now have
    // MESSENGER and FB4A, and an AppType with no such match throws IllegalArgumentException.
    return Product.valueOf(appType.name());
  }

  public BuildType getBuildType() {
    return buildType;
  }
}
