/*
 * Parcelable pair of ids for DELETE_CONTACT: the contact id names the server path and the store
 * row, and the profile id, which may be null, picks the extra cache key to clear.
 */
package com.facebook.contacts.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact to delete: its contact entry, and its profile when it has one.
 */
public final class DeleteContactParams implements Parcelable {
  public static final Parcelable.Creator<DeleteContactParams> CREATOR =
      new Parcelable.Creator<DeleteContactParams>() {
        @Override
        public DeleteContactParams createFromParcel(Parcel source) {
          // Reads the two strings in the order writeToParcel writes them; swapping either side
          // would exchange the ids.
          return new DeleteContactParams(source.readString(), source.readString());
        }

        @Override
        public DeleteContactParams[] newArray(int size) {
          return new DeleteContactParams[size];
        }
      };

  public final String contactId;
  public final String profileId;

  public DeleteContactParams(String contactId, String profileId) {
    this.contactId = contactId;
    this.profileId = profileId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contactId);
    dest.writeString(profileId);
  }
}
