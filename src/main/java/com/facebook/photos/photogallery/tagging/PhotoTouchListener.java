/*
 * Reports taps and long presses on a taggable photo in coordinates relative to the photo, along
 * with taps on a face frame and on a tag's remove button.
 */
package com.facebook.photos.photogallery.tagging;

import android.graphics.PointF;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;

/**
 * Hears the touches on a taggable photo; points are fractions of the photo's width and height,
 * null when the touch missed the photo.
 */
public interface PhotoTouchListener {
  void onTap(PointF location);

  void onFaceBoxTapped(FaceBox faceBox);

  void onTagRemoveClicked(Tag tag);

  void onLongPress(PointF location);
}
