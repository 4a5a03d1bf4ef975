/*
 * Parcelable carrier for a profile-picture crop: a source photo id, a target photo id and a crop
 * rectangle. The constructor reads the fields in the same order writeToParcel writes them, with
 * the Rect last.
 */
package com.facebook.photos.data.method;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.concurrent.Immutable;

@Immutable
public class CropProfilePictureParams implements Parcelable {
  public static final Parcelable.Creator<CropProfilePictureParams> CREATOR = new CropProfilePictureParamsCreator();
  private final Rect cropRect;
  private final String sourcePhotoId;
  private final String targetPhotoId;

  public CropProfilePictureParams(Parcel in) {
    this.sourcePhotoId = in.readString();
    this.targetPhotoId = in.readString();
    // The Rect is created first because readFromParcel fills an existing instance rather than
    // returning one.
    this.cropRect = new Rect();
    this.cropRect.readFromParcel(in);
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.sourcePhotoId);
    out.writeString(this.targetPhotoId);
    this.cropRect.writeToParcel(out, flags);
  }
}
