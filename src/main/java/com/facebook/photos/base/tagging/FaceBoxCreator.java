/*
 * Rebuilds FaceBox objects from a Parcel through FaceBox's Parcel constructor, and makes typed
 * FaceBox arrays.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceBoxCreator implements Parcelable.Creator<FaceBox> {
  @Override
  public FaceBox createFromParcel(Parcel in) {
    return new FaceBox(in);
  }

  @Override
  public FaceBox[] newArray(int size) {
    return new FaceBox[size];
  }
}
