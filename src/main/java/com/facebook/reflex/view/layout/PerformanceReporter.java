/*
 * Receives each layout pass's item count and elapsed time from the layout controller.
 */
package com.facebook.reflex.view.layout;

/**
 * Hears how long each layout pass of a list took.
 */
public interface PerformanceReporter {
  void reportLayout(int itemCount, long durationMs);
}
