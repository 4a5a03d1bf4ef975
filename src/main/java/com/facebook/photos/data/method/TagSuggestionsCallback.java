/*
 * Receives the list of tag suggestions once the default suggestions are loaded.
 */
package com.facebook.photos.data.method;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

public abstract interface TagSuggestionsCallback
{
  public abstract void onSuggestionsLoaded(List<TaggingProfile> suggestions);
}
