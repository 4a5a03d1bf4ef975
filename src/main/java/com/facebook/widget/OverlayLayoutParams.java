/*
 * Layout params that mark a FrameLayout child as an overlay: an anchor id, a fill-width flag and a
 * bit set of placement flags.
 */
package com.facebook.widget;

import android.widget.FrameLayout;

/**
 * Where an OverlayLayout places a child: next to the view with anchorId, on the sides that
 * gravity names, and as wide as the layout when fillWidth is set.
 */
public class OverlayLayoutParams extends FrameLayout.LayoutParams {
  /** The child's left edge on the anchor's left edge. */
  public static final int ALIGN_LEFT = 4;
  /** The child's top edge on the anchor's bottom edge. */
  public static final int BELOW = 64;

  public int anchorId;
  public boolean fillWidth;
  /**
   * Hides FrameLayout.LayoutParams.gravity: OverlayLayout reads this field, while FrameLayout's
   * own layout pass reads the inherited one.
   */
  public int gravity;

  /** A child as high as the size, and as wide. */
  public OverlayLayoutParams(int size) {
    super(size, size);
  }
}
