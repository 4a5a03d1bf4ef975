/*
 * AppConfig.getProduct maps each constant to the Product of the same name.
 */
package com.facebook.config.app;

/**
 * Which of the maker's apps this build is: Messenger, or the main Facebook app.
 */
public enum AppType {
  MESSENGER,
  FB4A
}
