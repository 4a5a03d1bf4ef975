/*
 * Builds TaggingProfile instances for code outside the model package, which cannot reach its
 * package-private constructor.
 */
package com.facebook.tagging.model;

import com.facebook.user.model.Name;

/**
 * Builds the profiles tags name.
 */
public class TaggingProfileFactory {
  public TaggingProfile create(Name name, long id, String imageUrl, ProfileType type) {
    return new TaggingProfile(name, id, imageUrl, type);
  }
}
