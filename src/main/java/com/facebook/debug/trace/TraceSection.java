/*
 * Thin wrapper over android.os.Trace that returns one shared instance. end always closes the
 * calling thread's innermost open section, so sections must nest.
 */
package com.facebook.debug.trace;

import android.os.Trace;

/**
 * A named section of the systrace timeline, begun and ended on the same thread.
 */
public final class TraceSection {
  private static final TraceSection SECTION = new TraceSection();

  private TraceSection() {
  }

  public static TraceSection begin(String name) {
    Trace.beginSection(name);
    return SECTION;
  }

  public void end() {
    Trace.endSection();
  }
}
