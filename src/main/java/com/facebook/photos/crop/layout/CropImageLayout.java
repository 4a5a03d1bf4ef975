package com.facebook.photos.crop.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.facebook.bitmaps.TransformedBitmap;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Overlay layout for interactive, resizable rectangular crop area.
 */
public class CropImageLayout extends RelativeLayout {
  // Width and height of focus corner markers
  static final int CORNER_EDGE_PX = 80;

  // Should be 0.5*CORNER_EDGE_PX
  static final int CORNER_EDGE_HALF_PX = 40;

  // Pixel offsets to clip our corner pieces to, so that they appear non-blocking
  static final int CORNER_INNER_PX = 27, CORNER_OUTER_PX = 53;

  // Minimum distance between opposite focus corner centers, in pixels.
  private static final int MINIMUM_CROP_PX = 80;

  // Touch x/y signs associated with each corner index, for interaction
  private static final int[] TOUCH_X_SIGNS = { -1, 1, 1, -1 };
  /**
   * Index 0 has signs (-1,-1), up and left of the centre; index 2 has (1,1), down and right. Each
   * corner's outward direction is its sign pair.
   */
  private static final int[] TOUCH_Y_SIGNS = { -1, -1, 1, 1 };

  // Main image view
  private ImageView imageView;

  // Underlying bitmap pixel dimensions
  private int imageWidth, imageHeight;

  // True if a new image matrix was set which hasn't been reflected in the view yet
  private boolean matrixPending;

  // Optional image transformation matrix
  private Matrix imageMatrix;

  // View of the cropping area
  private CropBlackoutView blackoutView;

  // Cached pixel bounds of the displayed image after scaled-to-fit (0,0 origin is top/left)
  Rect displayBounds;

  // Ratio between underlying bitmap pixels and displayed view pixels
  private float displayScale;

  // Cropping overlay corner views, indexed in clockwise order (top-left, top-right, bottom-right, bottom-left)
  private CropCornerView[] corners = new CropCornerView[4];

  // Arrayable find of a corner, for index-based lookups
  private int indexOfCorner(CropCornerView corner) {
    for (int i=0 ; i<corners.length; i++) {
      if (corners[i] == corner) {
        return i;
      }
    }
    // Corners are matched by identity; -1 means the view is not one of the four corners.
    return -1;
  }

  // Minimum allowed crop (dimension in underlying bitmap pixels)
  private int minimumCrop = -1;

  // True if a square crop should be used (defaults to false)
  private boolean squareCrop = false;

  // True if the selection area is being dragged
  boolean areaDragging;

  // Offset when the selection area was picked up for dragging
  float dragOffsetX, dragOffsetY;
  
  // Relative touches keyed by pointer ID
  private Map<Integer, TouchState> pointerStates;

  public CropImageLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public CropImageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public CropImageLayout(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // A ViewGroup skips onDraw by default. Display bounds are computed lazily in onDraw, so
    // drawing must stay enabled.
    setWillNotDraw(false);

    // Main image view
    imageView = new ImageView(getContext());
    imageView.setBackgroundColor(Color.BLACK);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.FILL_PARENT, 
        RelativeLayout.LayoutParams.FILL_PARENT);
    // Children draw in the order they are added, so the image sits under the blackout and the
    // corners.
    addView(imageView, lp);

    // Blackout overlay view
    blackoutView = new CropBlackoutView(this, getContext());
    addView(blackoutView, lp);

    // Four corner views
    for (int i=0 ; i < corners.length ; i++) {
      corners[i] = new CropCornerView(this, getContext());
      // No params are passed here because each corner sets its own fixed-size layout params in its
      // constructor.
      addView(corners[i]);
    }

    // Tie up horizontal/vertical bindings between corners
    for (int i=0 ; i < corners.length ; i++) {
      // horizontalPair is the corner on the same row (same y) and verticalPair the one in the same
      // column (same x). Rows are 0-1 and 2-3; columns are 0-3 and 1-2. Moving a corner drags
      // these two along.
      if ((i&1) != 0) {
        corners[i].verticalPair = corners[(i+1)%corners.length];
        corners[i].horizontalPair = corners[(i+3)%corners.length];
      } else {
        corners[i].horizontalPair = corners[(i+1)%corners.length];
        corners[i].verticalPair = corners[(i+3)%corners.length];
      }
    }

    pointerStates = new HashMap<Integer, TouchState>();
  }

  /** Positions corners relative to display bounds. */
  private void positionCorners(float topLeftX, float topLeftY) {
    RectF cornerRect = getCornerRect();
    float cornerWidth = cornerRect.width();
    float cornerHeight = cornerRect.height();

    if (topLeftX < displayBounds.left) {
      topLeftX = displayBounds.left;
    }

    if (topLeftY < displayBounds.top) {
      topLeftY = displayBounds.top;
    }

    if (topLeftX + cornerWidth >= displayBounds.right) {
      topLeftX = displayBounds.right - cornerWidth - 1;
    }

    if (topLeftY + cornerHeight >= displayBounds.bottom) {
      topLeftY = displayBounds.bottom - cornerHeight - 1;
    }

    corners[0].moveTo((int)(topLeftX - CORNER_EDGE_HALF_PX), (int)(topLeftY - CORNER_EDGE_HALF_PX), false);
    corners[1].moveTo((int)(topLeftX + cornerWidth - CORNER_EDGE_HALF_PX), (int)(topLeftY - CORNER_EDGE_HALF_PX), false);
    corners[2].moveTo((int)(topLeftX + cornerWidth - CORNER_EDGE_HALF_PX), (int)(topLeftY + cornerHeight - CORNER_EDGE_HALF_PX), false);
    corners[3].moveTo((int)(topLeftX - CORNER_EDGE_HALF_PX), (int)(topLeftY + cornerHeight - CORNER_EDGE_HALF_PX), false);
  }

  /**
   * Does nothing until onDraw has computed the bounds.
   */
  private void resetCropArea() {
    if (displayBounds == null) {
      return;
    }

    // Default crop area covers half of the display bounds in each dimension
    int cropWidth = displayBounds.width() / 2;
    int cropHeight = displayBounds.height() / 2;
    int centerX = displayBounds.width() / 2;
    int centerY = displayBounds.height() / 2;

    // Trim delta to get a square if needed
    if (squareCrop) {
      // With a 600x400 display, the crop is 300x200, or 200x200 when square. The centre is
      // (300,200), so corner 0's margin is 300-100-40=160 plus the bounds offset.
      if (cropWidth >= cropHeight) {
        cropWidth = cropHeight;
      } else {
        cropHeight = cropWidth;
      }
    }

    // Impose minimum dimension if required
    cropWidth = Math.max(cropWidth, getMinCrop());
    // Both sides are raised to the same minimum, so a square crop stays square.
    cropHeight = Math.max(cropHeight, getMinCrop());

    // Re-position each corner
    for (int i = 0; i < corners.length; i++) {
      int cornerDeltaX = (cropWidth / 2) * TOUCH_X_SIGNS[i] - CORNER_EDGE_HALF_PX;
      int cornerDeltaY = (cropHeight / 2) * TOUCH_Y_SIGNS[i] - CORNER_EDGE_HALF_PX;
      int newCornerX = centerX + displayBounds.left + cornerDeltaX;
      int newCornerY = centerY + displayBounds.top + cornerDeltaY;
      corners[i].moveTo(newCornerX, newCornerY, false);
    }

    invalidate();
  }

  /**
   * @return the minimum allowed crop dimension
   */
  final int getMinCrop() {
    int result = MINIMUM_CROP_PX;
    if (minimumCrop > 0) {
      result = Math.max(Math.round(minimumCrop / displayScale), result);
    }
    return result;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    int pointerId = event.getPointerId(pointerIndex);
    float x = event.getX(pointerIndex), y = event.getY(pointerIndex);

    switch (action) {
    case MotionEvent.ACTION_DOWN :
    case MotionEvent.ACTION_POINTER_DOWN:
      // While the whole area is being dragged, new pointers cannot grab a corner.
      if (areaDragging) {
        break;
      }
      for (CropCornerView corner : corners) {
        if (corner.containsPoint(x, y)) {
          // The offset from the corner's top-left keeps the corner from jumping under the finger.
          // Returning true consumes the down, so the blackout view does not start an area drag.
          pointerStates.put(pointerId, new TouchState(this, corner, x - corner.getLeft(), y - corner.getTop()));
          return true;
        }
      }
      break;

    case MotionEvent.ACTION_POINTER_UP:
    case MotionEvent.ACTION_UP :
      pointerStates.remove(pointerId);
      // Sent straight to the blackout view so that the final ACTION_UP ends an area drag.
      blackoutView.onTouchEvent(event);
      break;

    case MotionEvent.ACTION_MOVE:
      // Each tracked pointer moves its own corner, so two fingers can resize from two corners at
      // once.
      for (int i=0; i<event.getPointerCount(); i++) {
        pointerId = event.getPointerId(i);
        TouchState state = pointerStates.get(pointerId);
        if (state != null) {
          CropCornerView corner = state.corner;
          int newX = (int)(event.getX(i) - state.offsetX);
          int newY = (int)(event.getY(i) - state.offsetY);
          // Keeps whichever axis moved further outward and mirrors it onto the other axis. For the
          // top-left corner, dx=-30 and dy=-10 give -30 on both axes.
          if (squareCrop) {
            int dx = (int)(newX - state.cornerStartX);
            int dy = (int)(newY - state.cornerStartY);
            int cornerIndex = indexOfCorner(corner);
            if ((dx * TOUCH_X_SIGNS[cornerIndex]) > (dy * TOUCH_Y_SIGNS[cornerIndex])) {
              newX = (int)(state.cornerStartX + dx);
              newY = (int)(state.cornerStartY + dx * TOUCH_X_SIGNS[cornerIndex] * TOUCH_Y_SIGNS[cornerIndex]);
            } else {
              newX = (int)(state.cornerStartX + dy * TOUCH_X_SIGNS[cornerIndex] * TOUCH_Y_SIGNS[cornerIndex]);
              newY = (int)(state.cornerStartY + dy);
            }
          }

          // The corner's row neighbour takes the new y and its column neighbour the new x, keeping
          // the four corners a rectangle.
          if (corner.moveTo(newX, newY, true)) {
            corner.horizontalPair.moveTo(null, newY, true);
            corner.verticalPair.moveTo(newX, null, true);
          }
        }
      }

      // The area's top-left follows the primary pointer minus the pickup offset; positionCorners
      // clamps it.
      if (areaDragging) {
        int topLeftX = (int)(event.getX() - dragOffsetX);
        int topLeftY = (int)(event.getY() - dragOffsetY);
        positionCorners(topLeftX, topLeftY);
      }
      break;
    }     
    return super.dispatchTouchEvent(event);
  }

  /**
   * Get the current crop area's pixel bounds.
   *
   * @return the crop bounding box, relative to the image width/height.
   */
  @SneakyThrows
  public Rect getCropArea() {
    if (displayBounds == null) {
      throw new CropAreaException();
    }

    // Work out selection area relative to display bounds
    RectF cornerRect = getCornerRect();
    float cropLeft = (float)cornerRect.left - displayBounds.left;
    float cropTop = (float)cornerRect.top - displayBounds.top;
    float cropWidth = (float)cornerRect.width();
    float cropHeight = (float)cornerRect.height();

    // Scale up against the ratio of bounds to image dimension
    cropLeft *= displayScale;
    cropTop *= displayScale;
    cropWidth *= displayScale;
    cropHeight *= displayScale;

    // Round out the bounds
    Rect cropRect = new Rect(
        Math.round(cropLeft), 
        Math.round(cropTop), 
        Math.round(cropLeft + cropWidth), 
        Math.round(cropTop + cropHeight));

    // The inverse maps the rect back to untransformed bitmap coordinates. mapRect yields the
    // bounding box of the mapped corners.
    if (imageMatrix != null) {
      // Invert the image matrix, and transform the area
      Matrix invertedTransform = new Matrix();
      if (!imageMatrix.invert(invertedTransform)) {
        throw new CropAreaException();
      }
      RectF matrixRect = new RectF(cropRect);
      invertedTransform.mapRect(matrixRect);
      matrixRect.round(cropRect);
    }

    return cropRect;
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forces onDraw to recompute the bounds for the new size and reset the selection. The matrix
    // is refit in onLayout.
    displayBounds = null;
    if (imageMatrix != null) {
      matrixPending = true;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (displayBounds == null) {
      computeDisplayBounds();
      resetCropArea();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Refits the matrix once the image view has its new size.
    if (matrixPending && imageMatrix != null) {
      updateImageMatrix();
    }
  }

  private void updateImageMatrix() {
    if (imageMatrix != null) {
      // Compute a standard scale to fit matrix to draw the image optimally into the view (without any rotation)
      Matrix scaleToViewMatrix = new Matrix();
      scaleToViewMatrix.setRectToRect(
          new RectF(0, 0, imageWidth, imageHeight),
          new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), 
          Matrix.ScaleToFit.CENTER);

      // Post-concat the scale matrix onto the main image matrix
      Matrix newMatrix = new Matrix(imageMatrix);
      // postConcat applies imageMatrix first, then the fit-to-view scale.
      newMatrix.postConcat(scaleToViewMatrix);
      imageView.setImageMatrix(newMatrix);
    }
  }

  /**
   * Pixel bounds of selection area.
   *
   * @return the pixel bounds of the cropping selection rectangle
   */
  final RectF getCornerRect() {
    RectF rectBounds = new RectF(
        corners[0].getCenterX(), 
        corners[0].getCenterY(), 
        corners[2].getCenterX(), 
        corners[2].getCenterY());
    // Corners 0 and 2 are diagonal. sort() keeps left<=right and top<=bottom.
    rectBounds.sort();
    return rectBounds;
  }

  // Computes display bounds of the scaled-to-fit image inside the image view
  private void computeDisplayBounds() {

    // Without a drawable the bounds stay null, so onDraw retries on each draw.
    if (imageView.getDrawable() == null) {
      return;
    }

    // Resolve view width/height and image width/height to work out display bounds
    float viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
    // The larger ratio makes the image fit in both directions. A 3000x2000 bitmap in a 1080x1200
    // view gives a scale of about 2.78, a 1080x720 display and a top of 240.
    displayScale = Math.max(imageWidth / viewWidth, imageHeight / viewHeight);
    float displayWidth = imageWidth / displayScale, displayHeight = imageHeight / displayScale;

    // ScaleType.FIT_CENTER should leave Image HCENTER/VCENTER in the view
    displayBounds = new Rect();
    displayBounds.left = (int)((viewWidth - displayWidth) / 2);
    displayBounds.right = (int)(displayWidth + displayBounds.left);
    displayBounds.top = (int)((viewHeight - displayHeight) / 2);
    displayBounds.bottom = (int)(displayHeight + displayBounds.top);
  }

  /**
   * Set the current main image bitmap.
   *
   * @param imageBm the image bitmap to display
   */
  public void setImageBitmap(Bitmap imageBm) {
    imageWidth = imageBm.getWidth();
    imageHeight = imageBm.getHeight();
    // FIT_CENTER matches the centred scale-to-fit that computeDisplayBounds assumes.
    imageView.setScaleType(ScaleType.FIT_CENTER);
    imageView.setImageBitmap(imageBm);
    displayBounds = null;
    invalidate();
    blackoutView.invalidate();
  }

  /**
   * Set the current main image bitmap, using the specified transform matrix.
   *
   * @param transformedBitmap a bitmap, along with a transform matrix
   */
  public void setImageBitmap(TransformedBitmap transformedBitmap) {
    imageWidth = transformedBitmap.getWidth();
    imageHeight = transformedBitmap.getHeight();
    imageMatrix = transformedBitmap.getMatrix();
    // MATRIX makes the view draw with the matrix set by updateImageMatrix.
    imageView.setScaleType(ScaleType.MATRIX);
    matrixPending = true;
    updateImageMatrix();
    imageView.setImageBitmap(transformedBitmap.getBitmap());
    blackoutView.invalidate();
  }

  /**
   * Set minimum crop size.
   *
   * @param minimumCrop minimum allowed crop size (width/height)
   */
  public void setMinimumCrop(int minimumCrop) {
    // Bitmap pixels; getMinCrop converts them to view pixels.
    this.minimumCrop = minimumCrop;
  }

  /**
   * Set the square crop flag. If true the crop area will always remain square.
   *
   * @param squareCrop whether square cropping is in use
   */
  public void setSquareCrop(boolean squareCrop) {
    this.squareCrop = squareCrop;
  }
}
