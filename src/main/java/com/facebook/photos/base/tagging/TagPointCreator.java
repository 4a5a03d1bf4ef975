/*
 * Rebuilds TagPoint objects from a Parcel through TagPoint's Parcel constructor, and makes typed
 * TagPoint arrays.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

final class TagPointCreator implements Parcelable.Creator<TagPoint> {
  @Override
  public TagPoint createFromParcel(Parcel in) {
    return new TagPoint(in);
  }

  @Override
  public TagPoint[] newArray(int size) {
    return new TagPoint[size];
  }
}
