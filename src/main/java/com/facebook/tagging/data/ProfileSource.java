/*
 * Supplies the list of profiles that tagging may offer to name.
 */
package com.facebook.tagging.data;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

/**
 * The profiles a tag can name.
 */
public interface ProfileSource {
  List<TaggingProfile> getProfiles();
}
