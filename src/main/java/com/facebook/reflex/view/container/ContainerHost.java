package com.facebook.reflex.view.container;

import android.graphics.Canvas;
import android.view.View;

/**
 * Any view that serves as a rendering surface for native containers must
 * implement this interface.  It provides the minimal interface required to be
 * used by ContainerViewDelegate.
 */
public interface ContainerHost {
  /**
   * Draws the hosted view into the given canvas.
   */
  public void drawView(Canvas target);

  /**
   * Requests the given view be laid out with the given coordinates.
   *
   * @see View#layout(int, int, int, int)
   */
  public void layoutView(int left, int top, int right, int bottom);

  /**
   * Invalidates the given view.
   *
   * @see View#invalidate()
   */
  public void invalidateView();

  /**
   * Requests that the given view's layout pass is performed by the Android
   * framework.
   *
   * @see View#requestLayout()
   */
  public void requestLayoutView();

  /**
   * Returns the view that this container is hosting.  For Android, it is OK to
   * just return this.
   */
  public View getView();
}
