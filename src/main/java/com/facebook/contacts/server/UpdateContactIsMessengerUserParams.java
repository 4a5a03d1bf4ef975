/*
 * Parcelable params for UPDATE_CONTACT_IS_MESSENGER_USER: a contact id and a flag, written to the
 * parcel as a string and then an int.
 */
package com.facebook.contacts.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a contact uses the app, as the app found out.
 */
public final class UpdateContactIsMessengerUserParams implements Parcelable {
  public static final Parcelable.Creator<UpdateContactIsMessengerUserParams> CREATOR =
      new Parcelable.Creator<UpdateContactIsMessengerUserParams>() {
        @Override
        public UpdateContactIsMessengerUserParams createFromParcel(Parcel source) {
          // Reads in the order written; the flag comes back true for any non-zero int.
          return new UpdateContactIsMessengerUserParams(
              source.readString(), source.readInt() != 0);
        }

        @Override
        public UpdateContactIsMessengerUserParams[] newArray(int size) {
          return new UpdateContactIsMessengerUserParams[size];
        }
      };

  public final String contactId;
  public final boolean isMessengerUser;

  /**
   * Public, so a caller builds it directly and puts it in the bundle under
   * UPDATE_IS_MESSENGER_USER_PARAMS.
   */
  public UpdateContactIsMessengerUserParams(String contactId, boolean isMessengerUser) {
    this.contactId = contactId;
    this.isMessengerUser = isMessengerUser;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contactId);
    // Example: true is written as 1 and read back as true, because 1 != 0.
    dest.writeInt(isMessengerUser ? 1 : 0);
  }
}
