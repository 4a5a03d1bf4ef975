package com.facebook.photos.mediapicker;

/**
 * What the picker grid shows: all media, or only the selected photos.
 */
public enum FilterMode {
  ALL,
  SELECTED
}
