/*
 * Holds a compile-time constant that isDebugBuild reports; as written, it is always true.
 */
package com.facebook.common.build;

/**
 * Facts about this build of the app.
 */
public final class BuildInfo {
  /**
   * This build has no release variant.
   */
  private static final boolean DEBUG_BUILD = true;

  private BuildInfo() {
  }

  public static boolean isDebugBuild() {
    return DEBUG_BUILD;
  }
}
