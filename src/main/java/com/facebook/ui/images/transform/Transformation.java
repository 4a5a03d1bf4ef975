/*
 * Maps one bitmap to another. An implementation may return the input itself, which
 * ChainedTransform keeps rather than recycles.
 */
package com.facebook.ui.images.transform;

import android.graphics.Bitmap;

public interface Transformation {
  Bitmap transform(Bitmap srcBitmap);
}
