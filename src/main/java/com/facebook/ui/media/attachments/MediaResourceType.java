/*
 * The two kinds of media resource; anything not a photo is OTHER.
 */
package com.facebook.ui.media.attachments;

/**
 * What a media resource holds.
 */
public enum MediaResourceType {
  PHOTO,
  OTHER
}
