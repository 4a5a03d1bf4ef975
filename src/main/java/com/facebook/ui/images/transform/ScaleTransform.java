package com.facebook.ui.images.transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Transform class for scaling images so that they meet boundary criteria.
 * It may either scale up or scale down.
 */
public final class ScaleTransform implements Transformation {

    /**
     * DOWNSCALE acts only on a side above its limit, UPSCALE only on a side below it.
     */
    private final ScaleMode mode;
    private final int maxHeight;
    private final int maxWidth;

    public ScaleTransform(int rMaxWidth, int rMaxHeight) {
        this(rMaxWidth, rMaxHeight, ScaleMode.DOWNSCALE);
    }

    public ScaleTransform(int rMaxWidth, int rMaxHeight, ScaleMode rMode) {
        this.maxWidth = rMaxWidth;
        this.maxHeight = rMaxHeight;
        this.mode = rMode;
    }

    /**
     * Returns the uniform factor that brings the longer side to its limit, or -1 when no scaling
     * is needed. Width leads for landscape, or when height has no limit, provided there is a width
     * limit; a side without a limit never leads. Example: 300x200 down to max
     * width 120 gives 0.4, so 120x80.
     */
    private float computeScale(int width, int height) {
        boolean downscale = mode == ScaleMode.DOWNSCALE;
        float desiredScale = -1.0f;
        if (maxWidth != -1 && (width > height || maxHeight == -1)) {
            if (downscale ? width > maxWidth : width < maxWidth) {
                desiredScale = maxWidth / (float) width;
            }
        } else if (maxHeight != -1) {
            if (downscale ? height > maxHeight : height < maxHeight) {
                desiredScale = maxHeight / (float) height;
            }
        }
        return desiredScale;
    }

    @Override
    public Bitmap transform(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        float desiredScale = computeScale(width, height);
        Bitmap output = input;
        if (desiredScale != -1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(desiredScale, desiredScale);
            // The final argument turns on filtering for the scaled pixels.
            output = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);
        }
        return output;
    }

    /**
     * Applies the same scale to a rect without pixels. rect and newBounds may be the same object,
     * since rect is read first.
     */
    public final void scaleRect(Rect rect, Rect newBounds) {
        int width = rect.width();
        int height = rect.height();
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        float desiredScale = computeScale(width, height);
        if (desiredScale != -1.0) {
            Matrix matrix = new Matrix();
            matrix.postScale(desiredScale, desiredScale);
            RectF input = new RectF(left, top, right, bottom);
            RectF output = new RectF();
            matrix.mapRect(output, input);
            newBounds.set(
                    Math.round(output.left),
                    Math.round(output.top),
                    Math.round(output.right),
                    Math.round(output.bottom));
        } else {
            newBounds.set(rect);
        }
    }

}
