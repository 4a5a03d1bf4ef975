package com.facebook.photos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album of photos, by its id.
 */
public class PhotoAlbum implements Parcelable {
  public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Parcelable.Creator<PhotoAlbum>() {
    @Override
    public PhotoAlbum createFromParcel(Parcel in) {
      return new PhotoAlbum(in.readLong());
    }

    @Override
    public PhotoAlbum[] newArray(int size) {
      return new PhotoAlbum[size];
    }
  };

  private final long id;

  public PhotoAlbum(long id) {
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
