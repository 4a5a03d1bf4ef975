/*
 * AppConfigModule fixes the build type at DEVELOPMENT in its AppConfig.
 */
package com.facebook.config.application;

/**
 * How a build is made: from the source tree by a developer, or as the released app.
 */
public enum BuildType {
  DEVELOPMENT,
  PUBLIC
}
