/*
 * Supplies typeahead suggestions from the face-recognition manager's profile list, which
 * onCreateView seeded from taggingProfiles. It depends on tagging being enabled, since the manager
 * is created only then.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.photos.photogallery.tagging.TaggingProfileSource;
import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

final class TagSuggestionsProvider
  implements TaggingProfileSource
{
  final MediaPickerFragment fragment;

  TagSuggestionsProvider(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final List<TaggingProfile> getTaggingProfiles()
  {
    return this.fragment.faceDetectionManager.getTaggingProfiles();
  }
}
