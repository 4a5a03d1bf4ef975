/*
 * Each photo goes through two stages: boxes are detected once and saved on the photo, then every
 * unconfirmed box is given the profiles not yet tagged on that photo. processPhotos does the shown
 * position first and the rest in the array's key order; while stopped it only remembers the latest
 * call, which start replays. Detection results are handled on the thread that completes the
 * detection future.
 */
package com.facebook.facerec.core;

import android.util.SparseArray;

import com.facebook.facerec.model.FaceRecognitionPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

/**
 * Finds the faces of the photos around the shown one, the shown one first, and suggests for each
 * face the tagging profiles not yet tagged on its photo. Stopped, it keeps the last photos it was
 * given until it is started again.
 */
public class FaceRecognitionManager {
  private final FaceDetector detector;
  private FaceRecognitionCallback callback;
  private List<TaggingProfile> taggingProfiles = Lists.newArrayList();
  /**
   * Set by stop and cleared by start; while true, processPhotos only records its arguments.
   */
  private boolean stopped;
  private int pendingPosition;
  /**
   * The arguments of the last processPhotos call made while stopped; null once processed, so start
   * replays nothing.
   */
  private SparseArray<FaceRecognitionPhoto> pendingPhotos;

  public FaceRecognitionManager(FaceDetector detector) {
    this.detector = detector;
  }

  public void setCallback(FaceRecognitionCallback callback) {
    this.callback = callback;
  }

  public void setTaggingProfiles(List<TaggingProfile> profiles) {
    this.taggingProfiles = profiles != null ? profiles : Lists.<TaggingProfile>newArrayList();
  }

  public List<TaggingProfile> getTaggingProfiles() {
    return taggingProfiles;
  }

  public void start() {
    stopped = false;
    if (pendingPhotos != null) {
      processPhotos(pendingPosition, pendingPhotos);
    }
  }

  public void stop() {
    stopped = true;
  }

  public void processPhotos(int currentPosition, SparseArray<FaceRecognitionPhoto> photos) {
    pendingPosition = currentPosition;
    pendingPhotos = photos;
    if (stopped) {
      return;
    }
    // Cleared before the work so a later start does not process these photos a second time.
    pendingPhotos = null;
    // The shown photo goes first so its faces are found and suggested before its neighbours'; when
    // no photo sits at that key, the loop below handles them all.
    FaceRecognitionPhoto current = photos.get(currentPosition);
    if (current != null) {
      process(current);
    }
    for (int i = 0; i < photos.size(); i++) {
      if (photos.keyAt(i) != currentPosition) {
        process(photos.valueAt(i));
      }
    }
  }

  private void process(final FaceRecognitionPhoto photo) {
    // A photo with saved boxes skips detection, so processing it again only refreshes the
    // suggestions.
    if (photo.hasFaceBoxes()) {
      recognize(photo);
      return;
    }
    // directExecutor runs the callback on the thread that completes the future, or at once, inside
    // this call, if the future is already done.
    Futures.addCallback(photo.detectFaces(detector), new FutureCallback<List<FaceBox>>() {
      @Override
      public void onSuccess(List<FaceBox> faces) {
        photo.saveFaces(faces);
        if (callback != null) {
          callback.onFacesDetected(photo);
        }
        recognize(photo);
      }

      // A failed detection saves nothing and calls no callback.
      @Override
      public void onFailure(Throwable t) {
      }
    }, MoreExecutors.directExecutor());
  }

  private void recognize(FaceRecognitionPhoto photo) {
    // When hasNonEmptyFaceBoxes is false the photo gets no suggestions and no onFacesRecognized
    // call.
    if (!photo.hasNonEmptyFaceBoxes()) {
      return;
    }
    List<TaggingProfile> untagged = Lists.newArrayList();
    // Null profiles are skipped. Example: profiles A, B, C on a photo that has a user tag for B
    // give [A, C].
    for (TaggingProfile profile : taggingProfiles) {
      if (profile != null && !isTagged(photo, profile)) {
        untagged.add(profile);
      }
    }
    for (FaceBox face : photo.getFaceBoxes()) {
      // Confirmed boxes keep their profiles; every unconfirmed box receives the same list
      // instance.
      if (!face.isConfirmed()) {
        face.setTaggingProfiles(untagged);
      }
    }
    if (callback != null) {
      callback.onFacesRecognized(photo);
    }
  }

  private static boolean isTagged(FaceRecognitionPhoto photo, TaggingProfile profile) {
    for (Tag tag : photo.getTags()) {
      // Text tags never count; a profile is tagged when some non-text tag carries its id.
      if (!tag.isTextTag() && tag.getUserId() == profile.getId()) {
        return true;
      }
    }
    return false;
  }
}
