/*
 * Guava Function that turns a loaded bitmap into a face-detection future, using the orientation of
 * the adapter's photo. FaceDetectionAdapter uses it as the asynchronous step after its bitmap
 * future.
 */
package com.facebook.photos.mediapicker.gallery;

import android.graphics.Bitmap;

import com.facebook.facerec.core.FaceDetector;
import com.facebook.photos.base.tagging.FaceBox;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

final class FaceDetectionFunction implements Function {
    final FaceDetectionAdapter adapter;
    final FaceDetector detector;

    FaceDetectionFunction(FaceDetectionAdapter adapter, FaceDetector detector) {
      this.adapter = adapter;
      this.detector = detector;
    }

    private ListenableFuture<List<FaceBox>> detectFromBitmap(Bitmap bitmap) {
      return this.detector.detect(bitmap, this.adapter.photo.getOrientation());
    }

    @Override
    public final Object apply(Object bitmap) {
      // The raw Function type means the input is only cast here; a non-Bitmap input throws
      // ClassCastException.
      return detectFromBitmap((Bitmap) bitmap);
    }
}
