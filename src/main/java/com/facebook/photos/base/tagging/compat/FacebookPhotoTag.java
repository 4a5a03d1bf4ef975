/*
 * An immutable record of one stored photo tag. The x and y values are percents of the photo's
 * size, which PhotoItem.setTags divides by 100. The tagged id, text and profile type go into the
 * photo's Tag.
 */
package com.facebook.photos.base.tagging.compat;

import android.graphics.RectF;

import com.facebook.tagging.model.ProfileType;

/**
 * A stored tag of a photo: who or what, at which point (percent of the photo's size) and box.
 */
public final class FacebookPhotoTag {
  /**
   * Kept with the tag, but nothing here reads it.
   */
  private final String photoId;
  private final long id;
  private final float x;
  private final float y;
  private final long taggedId;
  private final String text;
  /**
   * The tag's box. No accessor here exposes it.
   */
  private final RectF rect;
  private final ProfileType type;

  public FacebookPhotoTag(String photoId, long id, float x, float y, long taggedId, String text,
      RectF rect, ProfileType type) {
    this.photoId = photoId;
    this.id = id;
    this.x = x;
    this.y = y;
    this.taggedId = taggedId;
    this.text = text;
    this.rect = rect;
    this.type = type;
  }

  public long getId() {
    return id;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public long getTaggedId() {
    return taggedId;
  }

  public String getText() {
    return text;
  }

  /**
   * Passed unchanged into the Tag that PhotoItem.setTags builds.
   */
  public ProfileType getType() {
    return type;
  }
}
