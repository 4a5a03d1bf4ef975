package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class CropProfilePictureParamsCreator implements Parcelable.Creator<CropProfilePictureParams> {
  @Override
  public CropProfilePictureParams createFromParcel(Parcel in) {
    return new CropProfilePictureParams(in);
  }

  @Override
  public CropProfilePictureParams[] newArray(int size) {
    return new CropProfilePictureParams[size];
  }
}
