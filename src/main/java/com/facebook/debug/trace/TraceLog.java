/*
 * Drops an instant marker by opening a trace section and closing it at once.
 */
package com.facebook.debug.trace;

/**
 * Marks moments on the systrace timeline.
 */
public final class TraceLog {
  private TraceLog() {
  }

  /** A section of no length, named for the moment. */
  public static void mark(String name) {
    TraceSection.begin(name).end();
  }
}
