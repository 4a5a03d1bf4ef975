/*
 * Reacts to face-recognition results for the picker fragment and ignores any result whose photo id
 * differs from the photo currently shown. After detection, it shows the tagging instructions once,
 * the first time the current photo has non-empty face boxes. After recognition, it refreshes the
 * typeahead suggestions for the face box the user has selected.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.facerec.core.FaceRecognitionCallback;
import com.facebook.facerec.model.FaceRecognitionPhoto;
import com.facebook.photos.base.tagging.FaceBox;

import java.util.Iterator;

final class FaceRecognitionListener
  implements FaceRecognitionCallback
{
  final MediaPickerFragment fragment;

  private FaceRecognitionListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }

  FaceRecognitionListener(MediaPickerFragment fragment, byte unused)
  {
    this(fragment);
  }

  @Override
  public final void onFacesDetected(FaceRecognitionPhoto faceDetectionAdapter)
  {
    if ((!fragment.instructionsShown) && (fragment.getCurrentPhoto().getPhotoId() == faceDetectionAdapter.getPhotoId()) && (fragment.getCurrentPhoto().hasNonEmptyFaceBoxes()))
    {
      fragment.taggingInstructions.show();
      fragment.instructionsShown = true;
    }
  }

  @Override
  public final void onFacesRecognized(FaceRecognitionPhoto faceDetectionAdapter)
  {
    if ((fragment.selectedFaceId != null) && (fragment.getCurrentPhoto().getPhotoId() == faceDetectionAdapter.getPhotoId()))
    {
      Iterator iterator = faceDetectionAdapter.getFaceBoxes().iterator();
      while (iterator.hasNext())
      {
        FaceBox faceBox = (FaceBox)iterator.next();
        // Matches against the UUID stored by TaggingListener.onFaceBoxSelected. The first match
        // updates the suggestions and ends the search.
        if (faceBox.getUuid().equals(fragment.selectedFaceId))
        {
          fragment.taggingController.updateSuggestions(faceBox.getTaggingProfiles());
          return;
        }
      }
    }
  }
}
