package com.facebook.reflex;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.reflex.core.NativeContainer;

/**
 * Whether this device can run Reflex activities.
 */
public final class ReflexActivity {
  private ReflexActivity() {
  }

  /**
   * True when the renderer loads; a renderer that fails to load is reported.
   */
  public static boolean isSupported(ErrorReporter errorReporter) {
    try {
      new NativeContainer();
      return true;
    } catch (LinkageError e) {
      errorReporter.report("reflex_unsupported", "The Reflex renderer does not load", e);
      return false;
    }
  }
}
