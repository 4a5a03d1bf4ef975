/*
 * Supplies the tagging profiles that TypeaheadSuggestionsRunnable uses as fallback suggestions.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

public interface TaggingProfileSource {
	List<TaggingProfile> getTaggingProfiles();
}
