/*
 * Selects whether ExpandablePhoto's transform crops the bitmap to fill its box or fits the bitmap
 * inside it.
 */
package com.facebook.photos.photogallery.ui;

public enum PhotoScaleType {
  CENTER_CROP, FIT_CENTER,
}
