/*
 * stop closes the calling thread's innermost open section, so stops must come on the starting
 * thread, in reverse order of the starts.
 */
package com.facebook.debug.tracer;

import com.facebook.debug.trace.TraceSection;

/**
 * Times a named stretch of work as a systrace section, from {@link #start} to {@link #stop}.
 */
public final class Tracer {
  private final TraceSection section;

  private Tracer(TraceSection section) {
    this.section = section;
  }

  public static Tracer start(String name) {
    return new Tracer(TraceSection.begin(name));
  }

  public void stop() {
    section.end();
  }
}
