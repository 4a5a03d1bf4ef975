/*
 * Stores fetched tag suggestions on the fragment. Only the field is reassigned, so a typeahead or
 * face manager that was already set up keeps the list reference it received earlier.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.photos.data.method.TagSuggestionsCallback;
import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

final class TaggingProfilesCallback
  implements TagSuggestionsCallback
{
  final MediaPickerFragment fragment;

  TaggingProfilesCallback(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onSuggestionsLoaded(List<TaggingProfile> profiles)
  {
    this.fragment.taggingProfiles = profiles;
  }
}
