/*
 * A photo overlay that moves a bitmap from one screen rectangle to another with a spring. bind
 * supplies the bitmap and the start and end bounds. updateStartingTransform and
 * updateEndingTransform then compute a fit or crop matrix for each end, along with the resulting
 * clip and bounds rectangles. setExpanded shows the bitmap and runs the spring from 0 to 1, while
 * ExpandablePhotoSpringListener blends those rectangles at each step and turns them into scale and
 * translation of this view and its inner image. The view starts invisible and becomes visible when
 * the spring activates.
 */
package com.facebook.photos.photogallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.LayoutResourceIds;
import com.facebook.IdRes;
import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.spring.Spring;
import com.facebook.spring.SpringSystem;
import com.facebook.widget.CustomFrameLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.Collection;

public class ExpandablePhoto extends CustomFrameLayout {

  final ImageView photoView;
  /**
   * Its value runs from 0 at the starting rectangles to 1 at the ending ones. It is created at
   * rest at 0 with overshoot clamping, so it doesn't pass the end value.
   */
  private final Spring spring;
  private final ExpandablePhotoSpringListener springListener;

  private boolean touchEnabled;
  /**
   * Passed on to the adapter and the rest listener; it doesn't decide which way the spring runs.
   */
  boolean expanded;

  private RectF startBounds;
  private RectF endBounds;

  Bitmap bitmap;
  private BasePhoto photoModel;

  /**
   * Clip and bounds rectangles for spring values 0 and 1. currentRects holds the blended pair and
   * is reused at every step.
   */
  PhotoRects startingRects;
  PhotoRects endingRects;
  PhotoRects currentRects;

  /**
   * Reused output of computeTransformValues, rewritten on each spring update.
   */
  TransformValues transformValues;

  ExpandStateListener listener;
  ExpandAnimationAdapter animationAdapter;

  private Matrix startingMatrix;
  private Matrix endingMatrix;

  public ExpandablePhoto(Context context) {
    this(context, null);
  }

  public ExpandablePhoto(Context context, AttributeSet attrs) {
    super(context, attrs);
    setContentView(LayoutResourceIds.expandable_photo);

    photoView = (ImageView) getView(IdRes.photo);
    spring = ((SpringSystem) SpringSystem.getInstance(getInjector()))
        .createSpring()
        .setSpringConfig(PhotoSpringConfigs.expandSpring)
        .setCurrentValue(0)
        .setOvershootClampingEnabled(true)
        .setAtRest();
    springListener = new ExpandablePhotoSpringListener(this, (byte) 0);

    // Hidden until the spring listener sees the spring activate.
    hide();

    currentRects = new PhotoRects(this, (byte) 0);
    currentRects.clipRect = new RectF();
    currentRects.boundsRect = new RectF();

    transformValues = new TransformValues(this, (byte) 0);
  }

  /**
   * Maps the whole bitmap into a view-sized box, scaling it to match one view dimension and
   * centering it in the other. CENTER_CROP with a bitmap at least as wide in aspect as the view,
   * or FIT_CENTER with a narrower one, matches height; the other two cases match width. For
   * example, a 400x200 bitmap in a 100x100 view under FIT_CENTER matches width and gives a 100x50
   * image placed at (0, 25).
   */
  private static Matrix computeTransformMatrix(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight, PhotoScaleType scaleType, float ensurePaddingTop) {
    float bitmapAspectRatio = bitmapWidth / bitmapHeight;
    float viewAspectRatio = viewWidth / viewHeight;
    boolean cropAsSpecified = scaleType == PhotoScaleType.CENTER_CROP;
    boolean cropSinceBitmapIsWiderThanView = bitmapAspectRatio >= viewAspectRatio;

    float newBitmapWidth, newBitmapHeight;
    if (cropAsSpecified ^ cropSinceBitmapIsWiderThanView) {
      newBitmapHeight = viewWidth / bitmapAspectRatio;
      newBitmapWidth = newBitmapHeight * bitmapAspectRatio;
    } else {
      newBitmapWidth = viewHeight * bitmapAspectRatio;
      newBitmapHeight = newBitmapWidth / bitmapAspectRatio;
    }

    // topOffset is the horizontal offset and sideOffset the vertical one, as used in dst below.
    // Under CENTER_CROP either can be negative, which pushes the bitmap past the view's edges.
    float topOffset = (viewWidth - newBitmapWidth) / 2;
    float sideOffset = (viewHeight - newBitmapHeight) / 2;

    // For FIT_CENTER, ensurePaddingTop is added to the vertical offset and both offsets are
    // clamped at zero, so the image never starts above or left of the box. The image height isn't
    // reduced, so the padding shifts the image down.
    if (scaleType == PhotoScaleType.FIT_CENTER) {
      float wiggleRoom = sideOffset + ensurePaddingTop;
      sideOffset = Math.max(wiggleRoom, 0);

      wiggleRoom = topOffset + 0;
      topOffset = Math.max(wiggleRoom, 0);
    }

    Matrix ret = new Matrix();
    RectF src = new RectF(0, 0, bitmapWidth, bitmapHeight);
    RectF dst = new RectF(topOffset, sideOffset, newBitmapWidth + topOffset, newBitmapHeight + sideOffset);
    ret.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

    return ret;
  }

  /**
   * boundsRect is where the full bitmap is drawn in screen coordinates: the matrix result shifted
   * by viewRect's origin. clipRect is the part of it inside viewRect; it is smaller than
   * boundsRect when the image is cropped.
   */
  private PhotoRects computeRects(RectF viewRect, float cachedBitmapWidth, float cachedBitmapHeight, Matrix transformMatrix) {
    PhotoRects ret = new PhotoRects(this, (byte) 0);
    ret.boundsRect = new RectF(0, 0, cachedBitmapWidth, cachedBitmapHeight);
    transformMatrix.mapRect(ret.boundsRect);
    ret.boundsRect.offset(viewRect.left, viewRect.top);

    ret.clipRect = new RectF();
    ret.clipRect.setIntersect(viewRect, ret.boundsRect);

    return ret;
  }

  /**
   * Splits one pair of rectangles into two transforms. This view, laid out at bitmap size, is
   * scaled and moved to cover clipRect, and photoView is scaled and shifted inside it so the whole
   * bitmap lands on boundsRect. For example, bitmap 100x100, clip (0,0,100,100) and bounds
   * (-50,0,150,100) give view scale 1x1, photo scale 2x1 and photo x translation -50.
   */
  static void computeTransformValues(
      float cachedBitmapWidth,
      float cachedBitmapHeight,
      PhotoRects rects,
      TransformValues ret) {
    ret.viewScaleX = rects.clipRect.width() / cachedBitmapWidth;
    ret.viewScaleY = rects.clipRect.height() / cachedBitmapHeight;
    ret.viewTranslationX = rects.clipRect.left;
    ret.viewTranslationY = rects.clipRect.top;
    ret.photoScaleX = rects.boundsRect.width() / rects.clipRect.width();
    ret.photoScaleY = rects.boundsRect.height() / rects.clipRect.height();
    // The offset is divided by the view scale because photoView moves inside this already scaled
    // view.
    ret.photoTranslationX = (rects.boundsRect.left - rects.clipRect.left) / ret.viewScaleX;
    ret.photoTranslationY = (rects.boundsRect.top - rects.clipRect.top) / ret.viewScaleY;
  }

  public final void clearListener() {
    this.listener = null;
  }

  /**
   * Must come before the update and set transform calls, which read the bitmap and bounds stored
   * here. Both this view and photoView are sized to the bitmap's pixels, and all later placement
   * is done by scale and translation from that size.
   */
  public final void bind(
      BasePhoto photoModel,
      Bitmap bitmap,
      RectF startBounds,
      RectF endBounds) {
    this.photoModel = photoModel;
    this.bitmap = bitmap;
    this.startBounds = startBounds;
    this.endBounds = endBounds;
    touchEnabled = false;

    setLayoutParams(new FrameLayout.LayoutParams(this.bitmap.getWidth(), this.bitmap.getHeight()));
    photoView.setLayoutParams(new FrameLayout.LayoutParams(this.bitmap.getWidth(), this.bitmap.getHeight()));
  }

  public final void updateStartingTransform(PhotoScaleType photoScaleType, float ensurePaddingTop) {
    setStartingTransformMatrix(
        ExpandablePhoto.computeTransformMatrix(
            startBounds.width(),
            startBounds.height(),
            bitmap.getWidth(),
            bitmap.getHeight(),
            photoScaleType,
            ensurePaddingTop));
  }

  /**
   * Starting and ending rectangles must already be computed, because the spring listener reads
   * them on every step. The spring is snapped to 0 at rest and sent to 1, so each call animates
   * from the start rectangles to the end ones whatever the expanded value; that value only goes to
   * the adapter and listener.
   */
  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
    photoView.setImageBitmap(this.bitmap);

    if (animationAdapter != null) {
      animationAdapter.onExpandChanged(this.startBounds, this.endBounds, this.photoModel, expanded);
    }

    spring.setCurrentValue(0).setAtRest();
    spring.setEndValue(1);
  }

  public final void updateEndingTransform(PhotoScaleType photoScaleType, float ensurePaddingTop) {
    setEndingTransformMatrix(
        ExpandablePhoto.computeTransformMatrix(
            endBounds.width(),
            endBounds.height(),
            bitmap.getWidth(),
            bitmap.getHeight(),
            photoScaleType,
            ensurePaddingTop));
  }

  public final boolean isSettled() {
    return !this.spring.isAnimating();
  }

  public final void hide() {
    this.setVisibility(View.INVISIBLE);
  }

  public Matrix getEndingTransformMatrix() {
    return this.endingMatrix;
  }

  public Matrix getStartingTransformMatrix() {
    return this.startingMatrix;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The spring listener is attached only while this view is in a window.
    this.spring.addListener(springListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removes every listener on the spring, not only this view's own.
    this.spring.removeAllListeners();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A tap acts only when touch is enabled and the spring is idle. It sends the spring back to 0
    // if it was headed for 1, and to 1 otherwise, so each tap reverses the last animation. The
    // event is always consumed.
    if (touchEnabled && event.getAction() == MotionEvent.ACTION_DOWN && isSettled()) {

      if (spring.getEndValue() == 1) {
        spring.setEndValue(0);

      } else {
        spring.setEndValue(1);
      }
    }
    if (this.listener != null) {
      ExpandStateListener currentListener = this.listener;
    }
    return true;
  }

  public void setAnimationAdapter(ExpandAnimationAdapter animationAdapter) {
    this.animationAdapter = animationAdapter;
    // Views without a parent are added as children, so they take on this view's transforms. Views
    // already attached elsewhere are left where they are.
    Collection<? extends View> animatingViews = animationAdapter.getAnimatingViews();

    for (View view : animatingViews) {
      // No parent View is safe test of whether a View is in the ViewHierarchy
      if (view.getParent() == null) {
        addView(view);
      }
    }
  }

  public void setEndingTransformMatrix(Matrix endingTransformMatrix) {
    endingMatrix = endingTransformMatrix;
    // Recomputes endingRects from endBounds, so bind must have set the bounds and bitmap first.
    endingRects = computeRects(endBounds, this.bitmap.getWidth(), this.bitmap.getHeight(), endingMatrix);
  }

  /**
   * Uses no extra top padding.
   */
  public void setEndingTransformMatrix(PhotoScaleType photoScaleType) {
    updateEndingTransform(photoScaleType, 0);
  }

  public void setListener(ExpandStateListener listener) {
    this.listener = listener;
  }

  public void setStartingTransformMatrix(Matrix startingTransformMatrix) {
    startingMatrix = startingTransformMatrix;
    // Recomputes startingRects from startBounds, so bind must have set the bounds and bitmap
    // first.
    startingRects = computeRects(startBounds, this.bitmap.getWidth(), this.bitmap.getHeight(), startingMatrix);
  }

  public void setStartingTransformMatrix(PhotoScaleType photoScaleType) {
    updateStartingTransform(photoScaleType, 0);
  }

}
