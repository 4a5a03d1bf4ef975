/*
 * Lays out and draws one child turned by a multiple of ninety degrees. Measurement and layout swap
 * width and height for 90 and 270. Drawing rotates the canvas by the negative angle about the
 * child's centre. Touches are rotated by the positive angle, so they land in the child's unrotated
 * frame. setOrientation stores the angle modulo 360 and requests a new layout.
 */
package com.facebook.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out and draws its single child rotated by the current orientation.
 */
public class RotateLayout extends ViewGroup {

  /** The single child that gets rotated. */
  private View child;
  private int orientation;

  public RotateLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundResource(android.R.color.transparent);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (orientation == 0) {
      super.dispatchDraw(canvas);
    } else {
      canvas.save();
      // Negating the angle pivots the drawing on the child's centre, opposite to the touch mapping
      // in dispatchTouchEvent.
      canvas.rotate(-orientation, child.getMeasuredWidth() / 2, child.getMeasuredHeight() / 2);
      super.dispatchDraw(canvas);
      canvas.restore();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (orientation != 0) {
      float[] f = new float[2];
      f[0] = ev.getX();
      f[1] = ev.getY();

      Matrix translationMatrix = new Matrix();
      // Undoes the draw rotation, mapping a screen point back into the child's own coordinates
      // before normal dispatch.
      translationMatrix.postRotate(orientation, child.getMeasuredWidth() / 2, child.getMeasuredHeight() / 2);
      translationMatrix.mapPoints(f);
      ev.setLocation(f[0], f[1]);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onFinishInflate() {
    // Only the first child is kept; no other child is measured or laid out.
    child = getChildAt(0);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int height = b - t;
    switch (orientation) {
    case 0:
    case 180:
      child.layout(0, 0, width, height);
      break;
    case 90:
    case 270:
      // The child gets swapped dimensions; a 400x300 layout lays the child out at 300x400.
      child.layout(0, 0, height, width);
      break;
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int measuredWidth = 0;
    int measuredHeight = 0;

    switch (orientation) {
    case 0:
    case 180:
      measureChild(child, widthSpec, heightSpec);
      measuredWidth = child.getMeasuredWidth();
      measuredHeight = child.getMeasuredHeight();
      break;
    case 90:
    case 270:
      // The specs are swapped so the child measures as if the parent were rotated; its size is
      // then swapped back.
      measureChild(child, heightSpec, widthSpec);
      measuredWidth = child.getMeasuredHeight();
      measuredHeight = child.getMeasuredWidth();
      break;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  public void setOrientation(int degrees) {
    // For example, 450 becomes 90. A negative angle stays negative, and any result other than 0,
    // 90, 180 or 270 matches no case, which leaves the measured size at 0x0.
    degrees = degrees % 360;
    if (orientation == degrees) {
      return;
    }

    orientation = degrees;
    requestLayout();
  }
}
