/*
 * Parcelable result of a photo delete, holding whether it succeeded and whether a notification was
 * sent. Both flags go through ParcelHelper and must be read in the same order they are written:
 * succeeded, then didNotify.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.parcels.ParcelHelper;

public class DeletePhotoResponse implements Parcelable {
  public static final Parcelable.Creator<DeletePhotoResponse> CREATOR = new DeletePhotoResponseCreator();
  private boolean didNotify;
  private final boolean succeeded;

  public DeletePhotoResponse(Parcel parcel) {
    this.succeeded = ParcelHelper.readBoolean(parcel);
    this.didNotify = ParcelHelper.readBoolean(parcel);
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelHelper.writeBoolean(dest, this.succeeded);
    ParcelHelper.writeBoolean(dest, this.didNotify);
  }
}
