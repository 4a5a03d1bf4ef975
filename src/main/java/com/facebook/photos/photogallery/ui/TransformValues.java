/*
 * Holds one expandable photo's transform as plain mutable fields: a scale and a translation on
 * each axis, for the outer view and for the inner image.
 */
package com.facebook.photos.photogallery.ui;

/**
 * The scales and translations that show an expandable photo's rects: the outer view's and the
 * inner image's.
 */
final class TransformValues {
  float viewScaleX;
  float viewScaleY;
  float viewTranslationX;
  float viewTranslationY;
  float photoScaleX;
  float photoScaleY;
  float photoTranslationX;
  float photoTranslationY;

  final ExpandablePhoto photo;

  TransformValues(ExpandablePhoto photo, byte unused) {
    this.photo = photo;
  }
}
