package com.facebook.config.application;

/**
 * The version of the running app.
 */
public interface AppVersionInfo {
  /** The manifest's versionName, such as "1.0". */
  String getVersionName();
}
