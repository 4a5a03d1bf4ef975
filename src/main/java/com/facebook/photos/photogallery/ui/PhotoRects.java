/*
 * Holds the rectangles ExpandablePhoto uses for one animation state: clipRect is the visible
 * window and boundsRect is where the whole bitmap is drawn.
 */
package com.facebook.photos.photogallery.ui;

import android.graphics.RectF;

final class PhotoRects {
  public RectF clipRect;
  public RectF boundsRect;

  final ExpandablePhoto photo;

  private PhotoRects(ExpandablePhoto photo) {
    this.photo = photo;
  }

  PhotoRects(ExpandablePhoto photo, byte unused) {
    this(photo);
  }

}
