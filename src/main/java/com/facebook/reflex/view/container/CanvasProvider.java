/*
 * Lazily builds a single canvas over a 1x1 bitmap and returns that same instance to every caller;
 * synchronization keeps two first callers from each creating one.
 */
package com.facebook.reflex.view.container;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A canvas that draws nowhere, for draw passes whose pixels the renderer does not need.
 */
public final class CanvasProvider {
  private static Canvas canvas;

  private CanvasProvider() {
  }

  public static synchronized Canvas getCanvas() {
    if (canvas == null) {
      canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }
    return canvas;
  }
}
