package com.facebook.photos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is known of a photo, by its id.
 */
public class PhotoMetadata implements Parcelable {
  public static final Parcelable.Creator<PhotoMetadata> CREATOR = new Parcelable.Creator<PhotoMetadata>() {
    @Override
    public PhotoMetadata createFromParcel(Parcel in) {
      return new PhotoMetadata(in.readLong());
    }

    @Override
    public PhotoMetadata[] newArray(int size) {
      return new PhotoMetadata[size];
    }
  };

  private final long id;

  public PhotoMetadata(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
  }
}
