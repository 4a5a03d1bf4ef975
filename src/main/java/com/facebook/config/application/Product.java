/*
 * AppConfigModule binds MESSENGER, and AppConfig.getProduct maps an AppType to a constant here by
 * name.
 */
package com.facebook.config.application;

/**
 * The app a build of this code is: Messenger, or the Facebook app that hosts the same parts.
 */
public enum Product {
  MESSENGER,
  FB4A
}
