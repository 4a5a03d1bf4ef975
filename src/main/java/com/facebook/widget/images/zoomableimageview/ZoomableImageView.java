/*
 * Shows a drawable through three matrices applied in turn: a rotation that brings the turned photo
 * back to the origin, baseMatrix, which fits and centres it in the view, and zoomMatrix, which
 * holds pinch, double-tap and drag zoom in view coordinates. applyMatrix rebuilds the ImageView
 * matrix from all three, so every change to rotation, offset, size, drawable or zoom ends there.
 * Each touch goes to both gesture detectors. handleTap marks a gesture by its down time, so that
 * gesture's tap or long press is not passed to the listener.
 */
package com.facebook.widget.images.zoomableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a photo turned by its rotation and fitted to the view (the base matrix, moved up by the
 * photo offset), zoomed by pinching or a double tap (scale 1 to 4) and panned while zoomed. A
 * single tap or long press that no tag or face took goes to the tap listener.
 */
public class ZoomableImageView extends ImageView {
  /**
   * zoomTo clamps every request to between 1, the fitted photo, and this value.
   */
  private static final float MAX_SCALE = 4f;
  private static final float DOUBLE_TAP_SCALE = 2f;

  /** Hears a single tap or a long press on the photo, at view coordinates. */
  public interface OnTapListener {
    void onTap(float x, float y);

    void onLongPress(float x, float y);
  }

  /**
   * Maps turned-photo pixels to the view, fitted and centred; fitPhoto rebuilds it from scratch
   * each time.
   */
  private final Matrix baseMatrix = new Matrix();
  /**
   * Only uniform scales and translations are ever added, so its MSCALE_X is the zoom factor that
   * getScale reads.
   */
  private final Matrix zoomMatrix = new Matrix();
  /**
   * Reused as the result of getPhotoDisplayMatrix and overwritten on each call, including each
   * call from applyMatrix.
   */
  private final Matrix displayMatrix = new Matrix();
  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector gestureDetector;
  private int rotation;
  private float photoOffset;
  private boolean zoomLocked;
  private boolean doubleTapEnabled = true;
  private boolean scaleEnabled = true;
  /**
   * The down time of the last gesture handleTap took; -1 matches no gesture at start.
   */
  private long handledTapTime = -1;
  private OnTapListener tapListener;

  public ZoomableImageView(Context context) {
    super(context);
    setScaleType(ScaleType.MATRIX);
    scaleDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector detector) {
            if (!scaleEnabled || zoomLocked) {
              return false;
            }
            // The detector gives a step factor, so it is multiplied onto the current zoom; for
            // example, zoom 2 and factor 1.1 ask for 2.2 around the fingers' focus.
            zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY());
            return true;
          }
        });
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap and a long press of one gesture share its down time, so a gesture that
        // handleTap marked reaches neither listener method.
        if (e.getDownTime() != handledTapTime && tapListener != null) {
          tapListener.onTap(e.getX(), e.getY());
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        if (e.getDownTime() != handledTapTime && tapListener != null) {
          tapListener.onLongPress(e.getX(), e.getY());
        }
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (doubleTapEnabled && !zoomLocked) {
          // Any zoom above 1 goes back to fitted; a fitted photo goes to 2x around the tapped
          // point.
          zoomTo(getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (getScale() > 1f && !zoomLocked) {
          // dx and dy are the distance scrolled, which runs opposite to the finger, so they are
          // negated to drag the photo with the finger; panning happens only while zoomed in.
          zoomMatrix.postTranslate(-dx, -dy);
          applyMatrix();
        }
        return true;
      }
    });
  }

  public void setOnTapListener(OnTapListener listener) {
    this.tapListener = listener;
  }

  /** A tap that a tag or face took: the photo does not also take it. */
  public void handleTap(MotionEvent event) {
    // This must run before the detector confirms the tap or long press, because the check compares
    // only down times.
    handledTapTime = event.getDownTime();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Both detectors see every event; returning true keeps the rest of the gesture coming to this
    // view.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // A new photo always starts unzoomed.
    zoomMatrix.reset();
    fitPhoto();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fitPhoto();
  }

  /** Turns the photo by the degrees given and fits it again. */
  public void setRotation(int degrees) {
    this.rotation = degrees;
    fitPhoto();
  }

  public void setPhotoOffset(float offset) {
    this.photoOffset = offset;
    fitPhoto();
  }

  public float getScale() {
    float[] values = new float[9];
    zoomMatrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  public void zoomTo(float scale) {
    zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
  }

  private void zoomTo(float scale, float focusX, float focusY) {
    // Clamp, then turn the target into a relative factor, because postScale multiplies the current
    // zoom; for example, at 3 a request for 6 clamps to 4, giving factor 4/3.
    float target = Math.max(1f, Math.min(MAX_SCALE, scale));
    float factor = target / getScale();
    zoomMatrix.postScale(factor, factor, focusX, focusY);
    // At 1 the matrix is reset, so any leftover pan is dropped and the photo sits fitted again.
    if (target == 1f) {
      zoomMatrix.reset();
    }
    applyMatrix();
  }

  public void lockZoom() {
    zoomLocked = true;
  }

  public void unlockZoom() {
    zoomLocked = false;
  }

  public void setDoubleTapEnabled(boolean enabled) {
    doubleTapEnabled = enabled;
  }

  public void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
  }

  /** The photo's width as shown, that is after its rotation. */
  public int getPhotoWidth() {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return 0;
    }
    // A quarter turn (90 or 270, or their negatives) swaps the sides; half and full turns keep
    // them.
    return rotation % 180 == 0 ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
  }

  public int getPhotoHeight() {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return 0;
    }
    return rotation % 180 == 0 ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
  }

  /** From the turned photo's pixels to the view, zoom included. */
  public Matrix getPhotoDisplayMatrix() {
    // Base first, then zoom, because zoomMatrix works in view coordinates.
    displayMatrix.set(baseMatrix);
    displayMatrix.postConcat(zoomMatrix);
    return displayMatrix;
  }

  /** From the turned photo's pixels to the view, without zoom. */
  public Matrix getBasePhotoDisplayMatrix() {
    // A copy, so callers may change it freely.
    return new Matrix(baseMatrix);
  }

  private void fitPhoto() {
    Drawable drawable = getDrawable();
    baseMatrix.reset();
    // Without a drawable or a laid-out size, the base stays the identity.
    if (drawable != null && getWidth() > 0 && getHeight() > 0) {
      // The smaller ratio wins, so the whole photo fits; for example, a 1080x1920 view and a
      // turned 2000x1000 photo give min(0.54, 1.92) = 0.54, a 1080x540 photo moved down
      // (1920-540)/2 = 690 less photoOffset.
      float scale = Math.min((float) getWidth() / getPhotoWidth(),
          (float) getHeight() / getPhotoHeight());
      baseMatrix.postScale(scale, scale);
      baseMatrix.postTranslate((getWidth() - getPhotoWidth() * scale) / 2f,
          (getHeight() - getPhotoHeight() * scale) / 2f - photoOffset);
    }
    applyMatrix();
  }

  private void applyMatrix() {
    Matrix imageMatrix = new Matrix();
    Drawable drawable = getDrawable();
    if (drawable != null) {
      // Rotating about the origin puts the photo partly at negative coordinates; mapping its
      // bounds finds how far, and the translation moves its top-left back to the origin. For
      // example, a 400x300 photo at 90 degrees spans x -300..0, moves right 300 and fills 300x400,
      // the sizes getPhotoWidth and getPhotoHeight report.
      RectF turned = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      imageMatrix.postRotate(rotation);
      imageMatrix.mapRect(turned);
      imageMatrix.postTranslate(-turned.left, -turned.top);
    }
    imageMatrix.postConcat(getPhotoDisplayMatrix());
    setImageMatrix(imageMatrix);
  }
}
