// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): its trace
// registry hands each section to the app's Tracer.
package com.facebook.reflex.core;

import com.facebook.debug.tracer.Tracer;

import java.util.ArrayDeque;
import java.util.Deque;

public class TraceRegistry {
  private final Deque<Tracer> open = new ArrayDeque<>();

  public void beginSection(TraceSection section) {
    open.push(Tracer.start(section.name()));
  }

  public void endSection(TraceSection section) {
    open.pop().stop();
  }
}
