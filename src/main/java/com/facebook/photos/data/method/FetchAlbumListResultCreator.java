package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchAlbumListResultCreator implements Parcelable.Creator<FetchAlbumListResult> {
  @Override
  public FetchAlbumListResult createFromParcel(Parcel in) {
    return new FetchAlbumListResult(in);
  }

  @Override
  public FetchAlbumListResult[] newArray(int size) {
    return new FetchAlbumListResult[size];
  }
}
