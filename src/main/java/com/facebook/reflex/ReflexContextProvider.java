package com.facebook.reflex;

import com.facebook.inject.Injectable;
import com.facebook.reflex.core.TraceRegistry;

/**
 * The renderer's context: the one trace registry the views report their sections to.
 */
public final class ReflexContextProvider {
  private static TraceRegistry traceRegistry;

  private ReflexContextProvider() {
  }

  public static synchronized TraceRegistry getInstance(Injectable injectable) {
    if (traceRegistry == null) {
      traceRegistry = new TraceRegistry();
    }
    return traceRegistry;
  }
}
