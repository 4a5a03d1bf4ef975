/*
 * Lists the two sizes a photo is requested in.
 */
package com.facebook.photos.base.photos;

/**
 * The sizes a photo is requested in: a grid thumbnail or a screen-sized image.
 */
public enum PhotoSize {
  SCREENNAIL,
  THUMBNAIL
}
