/*
 * Singleton whose isEnabled returns BuildInfo.isDebugBuild, so diagnostics follow that build flag
 * and cannot be switched at run time.
 */
package com.facebook.common.diagnostics;

import com.facebook.common.build.BuildInfo;

/**
 * Whether the app runs with its diagnostics on: in debug builds.
 */
public final class DiagnosticsConfig {
  private static final DiagnosticsConfig INSTANCE = new DiagnosticsConfig();

  private DiagnosticsConfig() {
  }

  public static DiagnosticsConfig getInstance() {
    return INSTANCE;
  }

  public boolean isEnabled() {
    return BuildInfo.isDebugBuild();
  }
}
