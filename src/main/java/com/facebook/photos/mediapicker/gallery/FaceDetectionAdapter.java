/*
 * Presents a taggable photo view as a face-recognition photo. Detection runs on the view's bitmap,
 * while face boxes, tags, path and id are read from and written to the LocalPhoto behind the view.
 * Detection uses the cached bitmap when one exists; otherwise it chains onto the view's bitmap
 * future through FaceDetectionFunction. Both paths pass the photo's orientation. Saving faces
 * updates the photo first and then notifies the view.
 */
package com.facebook.photos.mediapicker.gallery;

import android.graphics.Bitmap;

import com.facebook.facerec.core.FaceDetector;
import com.facebook.facerec.model.FaceRecognitionPhoto;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.tagging.TaggablePhotoView;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

public final class FaceDetectionAdapter implements FaceRecognitionPhoto {
    private final TaggablePhotoView tagStore;
    final LocalPhoto photo;

    public FaceDetectionAdapter(TaggablePhotoView tagStore) {
      this.tagStore = tagStore;
      // The cast requires the view to hold a LocalPhoto; any other photo type throws
      // ClassCastException here, at construction.
      this.photo = (LocalPhoto) tagStore.getPhoto();
    }

    @Override
    public final ListenableFuture<List<FaceBox>> detectFaces(FaceDetector detector) {
      Bitmap cachedBitmap = this.tagStore.getCachedBitmap();
      // With a cached bitmap, detection starts at once instead of waiting for the bitmap to load.
      if (cachedBitmap != null)
      {
        return detector.detect(cachedBitmap, this.photo.getOrientation());
      }
      else
      {
        ListenableFuture<Bitmap> mBitmapFutureResult = this.tagStore.getBitmap();
        FaceDetectionFunction mFaceDetectionFunction = new FaceDetectionFunction(this, detector);
        // With directExecutor, the detection step runs on whichever thread completes the bitmap
        // future. A failed bitmap future also fails the returned future.
        return Futures.transformAsync(mBitmapFutureResult,
            bitmap -> (ListenableFuture<List<FaceBox>>) mFaceDetectionFunction.apply(bitmap),
            MoreExecutors.directExecutor());
      }
    }

    @Override
    public final void saveFaces(List<FaceBox> newFaces) {
      this.photo.setFaceBoxes(newFaces);
      this.tagStore.onFaceBoxesUpdated();
    }

    @Override
    public final boolean hasFaceBoxes() {
      return this.photo.hasFaceBoxes();
    }

    @Override
    public final List<FaceBox> getFaceBoxes() {
      return this.photo.getFaceBoxes();
    }

    @Override
    public final boolean hasNonEmptyFaceBoxes() {
      return this.photo.hasNonEmptyFaceBoxes();
    }

    @Override
    public final List<Tag> getTags() {
      return this.photo.getTags();
    }

    @Override
    public final boolean areAllFaceBoxesTagged() {
      return this.photo.areAllFaceBoxesTagged();
    }

    @Override
    public final String getFilePath() {
      return this.photo.getFilePath();
    }

    @Override
    public final long getPhotoId() {
      return this.photo.getPhotoId();
    }
}
