/*
 * The two states of a UrlImage: the placeholder is shown, or the fetched image is shown.
 */
package com.facebook.widget.images;

/**
 * What a {@link UrlImage} shows.
 */
public enum ImageMode {
  /** The placeholder: no image is set, or it has not loaded. */
  PLACEHOLDER,
  LOADED_IMAGE
}
