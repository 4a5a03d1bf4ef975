/*
 * One shared counter, the same for every injector, raised once per finished draw and never reset.
 */
package com.facebook.debug.perf;

import com.facebook.inject.Injectable;

/**
 * Counts the frames the main screen has finished drawing.
 */
public class DrawTracker {
  private static final DrawTracker INSTANCE = new DrawTracker();

  private int drawCount;

  public static DrawTracker getInstance(Injectable injector) {
    return INSTANCE;
  }

  public void onDrawFinished() {
    drawCount++;
  }

  public int getDrawCount() {
    return drawCount;
  }
}
