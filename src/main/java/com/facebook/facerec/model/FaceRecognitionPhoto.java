/*
 * The manager calls detectFaces only when hasFaceBoxes is false and hands its result to saveFaces,
 * then reads getFaceBoxes and getTags to suggest profiles once hasNonEmptyFaceBoxes is true.
 */
package com.facebook.facerec.model;

import com.facebook.facerec.core.FaceDetector;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * A photo that faces are found and recognized on.
 */
public interface FaceRecognitionPhoto {
  ListenableFuture<List<FaceBox>> detectFaces(FaceDetector detector);

  void saveFaces(List<FaceBox> faces);

  boolean hasFaceBoxes();

  List<FaceBox> getFaceBoxes();

  boolean hasNonEmptyFaceBoxes();

  List<Tag> getTags();

  boolean areAllFaceBoxesTagged();

  String getFilePath();

  long getPhotoId();
}
