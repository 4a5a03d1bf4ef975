package com.facebook.ui.images.transform;

/**
 * A CropMode specifies how we want to crop images during a transform.  This is important when
 * for example we are resizing to a shape and cropping such that the desired result is not
 * necessarily centered in the middle if cropping is necessary, but rather towards
 * the left or top side
*/
public enum CropMode {
  /**
   * ResizeConfig turns this into CENTER for landscape bounds and TOP_OR_LEFT otherwise.
   */
  DEFAULT,
  CENTER,
  TOP_OR_LEFT,
  BOTTOM_OR_RIGHT
}
