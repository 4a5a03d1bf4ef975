/*
 * A parcelable photo with an orientation in degrees. getRotation returns that same orientation
 * unless an implementation overrides it.
 */
package com.facebook.photos.base.photos;

import android.os.Parcelable;

/**
 * A photo that is shown turned by its orientation, in degrees.
 */
public interface OrientedPhoto extends Parcelable {
  int getOrientation();

  default int getRotation() {
    return getOrientation();
  }
}
