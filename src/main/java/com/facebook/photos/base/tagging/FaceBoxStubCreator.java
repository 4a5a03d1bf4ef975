/*
 * Rebuilds FaceBoxStub objects from a Parcel through FaceBoxStub's Parcel constructor, and makes
 * typed arrays of them.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceBoxStubCreator implements Parcelable.Creator<FaceBoxStub> {
  @Override
  public FaceBoxStub createFromParcel(Parcel in) {
    return new FaceBoxStub(in);
  }

  @Override
  public FaceBoxStub[] newArray(int size) {
    return new FaceBoxStub[size];
  }
}
