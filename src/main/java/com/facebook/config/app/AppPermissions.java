/*
 * Immutable holder of one permission name, which AppConfigModule fills with
 * CROSS_APP_BROADCAST_PERMISSION.
 */
package com.facebook.config.app;

/**
 * The permission the maker's apps share to broadcast to one another.
 */
public class AppPermissions {
  private final String permission;

  public AppPermissions(String permission) {
    this.permission = permission;
  }

  public String getPermission() {
    return permission;
  }
}
