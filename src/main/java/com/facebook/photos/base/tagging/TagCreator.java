/*
 * Rebuilds Tag objects from a Parcel through Tag's Parcel constructor, and makes typed Tag arrays.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag> {
  @Override
  public Tag createFromParcel(Parcel in) {
    return new Tag(in);
  }

  @Override
  public Tag[] newArray(int size) {
    return new Tag[size];
  }
}
