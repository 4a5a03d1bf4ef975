package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class DeletePhotoResponseCreator implements Parcelable.Creator<DeletePhotoResponse> {
  @Override
  public DeletePhotoResponse createFromParcel(Parcel in) {
    return new DeletePhotoResponse(in);
  }

  @Override
  public DeletePhotoResponse[] newArray(int size) {
    return new DeletePhotoResponse[size];
  }
}
