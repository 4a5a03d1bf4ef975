// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): the sections the
// renderer traces.
package com.facebook.reflex.core;

public enum TraceSection {
  AbstractListView_updateLayout,
  ViewDelegate_performDraw
}
