/*
 * Applies each step of ExpandablePhoto's spring to the view. On every update it blends the
 * starting and ending clip and bounds rectangles by the spring value, turns the blend into
 * transform values, and writes them to the outer view and its inner photo view. It then passes the
 * step to the animation adapter. Activation makes the view visible, and coming to rest reports the
 * expanded flag to the ExpandStateListener.
 */
package com.facebook.photos.photogallery.ui;

import android.graphics.RectF;
import android.view.View;

import com.facebook.spring.Spring;
import com.facebook.spring.SpringListenerAdapter;
import com.facebook.spring.SpringUtil;
import com.nineoldandroids.view.ViewHelper;

final class ExpandablePhotoSpringListener extends SpringListenerAdapter {

  final ExpandablePhoto photo;

  private ExpandablePhotoSpringListener(ExpandablePhoto photo) {
    this.photo = photo;
  }

  ExpandablePhotoSpringListener(ExpandablePhoto photo, byte unused) {
    this(photo);
  }

  /**
   * Each edge is interpolated separately between start and end by the spring's current value, and
   * written into dest, which is reused.
   */
  private static void interpolateRect(RectF start, RectF end, Spring spring, RectF dest) {
    dest.top = (float) SpringUtil.interpolate(spring.getCurrentValue(), start.top, end.top);
    dest.right = (float) SpringUtil.interpolate(spring.getCurrentValue(), start.right, end.right);
    dest.bottom = (float) SpringUtil.interpolate(spring.getCurrentValue(), start.bottom, end.bottom);
    dest.left = (float) SpringUtil.interpolate(spring.getCurrentValue(), start.left, end.left);
  }

  @Override
  public final void onSpringActivate() {
    // The view stays hidden from construction until the spring first moves.
    this.photo.setVisibility(View.VISIBLE);

    if (this.photo.listener != null) {
      ExpandStateListener currentListener = this.photo.listener;
      boolean expanded = this.photo.expanded;
    }
  }

  @Override
  public final void onSpringUpdate(Spring spring) {
    // Both pairs are blended with the same spring value, so clip and bounds reach their end
    // rectangles together.
    ExpandablePhotoSpringListener.interpolateRect(photo.startingRects.clipRect, photo.endingRects.clipRect, spring, photo.currentRects.clipRect);
    ExpandablePhotoSpringListener.interpolateRect(photo.startingRects.boundsRect, photo.endingRects.boundsRect, spring, photo.currentRects.boundsRect);

    // Converts the blended rectangles into the shared transformValues, which the calls below read.
    ExpandablePhoto.computeTransformValues(photo.bitmap.getWidth(), photo.bitmap.getHeight(), photo.currentRects, photo.transformValues);

    // Pivots at the top-left corner, so scaling keeps the origin fixed and the translation alone
    // puts the view's corner at clipRect's top-left.
    ViewHelper.setPivotX(this.photo, 0);
    ViewHelper.setPivotY(this.photo, 0);
    ViewHelper.setScaleX(this.photo, this.photo.transformValues.viewScaleX);
    ViewHelper.setScaleY(this.photo, this.photo.transformValues.viewScaleY);
    ViewHelper.setTranslationX(this.photo, this.photo.transformValues.viewTranslationX);
    ViewHelper.setTranslationY(this.photo, this.photo.transformValues.viewTranslationY);

    // The inner view is scaled and shifted inside the outer one, so the full bitmap covers
    // boundsRect while the outer view covers only clipRect.
    ViewHelper.setPivotX(this.photo.photoView, 0);
    ViewHelper.setPivotY(this.photo.photoView, 0);
    ViewHelper.setScaleX(this.photo.photoView, this.photo.transformValues.photoScaleX);
    ViewHelper.setScaleY(this.photo.photoView, this.photo.transformValues.photoScaleY);
    ViewHelper.setTranslationX(this.photo.photoView, this.photo.transformValues.photoTranslationX);
    ViewHelper.setTranslationY(this.photo.photoView, this.photo.transformValues.photoTranslationY);

    // The adapter's views get every step after this view's transform has been applied.
    if (this.photo.animationAdapter != null) {
      this.photo.animationAdapter.onSpringUpdate(spring, this.photo.expanded);
    }

    if (this.photo.listener != null) {
      ExpandStateListener currentListener = this.photo.listener;
      boolean expanded = this.photo.expanded;
    }
  }

  @Override
  public final void onSpringAtRest(Spring spring) {
    // Reports photo.expanded, the flag given to setExpanded, not the spring's end value, which a
    // tap may have changed.
    if (this.photo.listener != null) {
      spring.getCurrentValue();

      this.photo.listener.onStateChanged(photo.expanded);
    }
  }

}
