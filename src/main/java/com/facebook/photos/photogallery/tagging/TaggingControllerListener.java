/*
 * Receives a TaggingController session's events in order: face selected (for a face only),
 * typeahead opened, first use, tag added, then typeahead closed and tagging finished.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;

/**
 * Hears a tagging session: the typeahead opening and closing, the face chosen, the tag added.
 */
public interface TaggingControllerListener {
  void onTypeaheadOpened();

  void onFaceBoxSelected(FaceBox faceBox);

  void onTagAdded(Tag tag, int index);

  void onTaggingFinished();

  void onTypeaheadUsed();

  void onTypeaheadClosed();
}
