/*
 * Parcelable holder of one phone number, so the add-contact request can travel in an operation
 * bundle; the parcel carries that single string and CREATOR reads it back.
 */
package com.facebook.contacts.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact to add: the person with this phone number.
 */
public final class AddContactParams implements Parcelable {
  public static final Parcelable.Creator<AddContactParams> CREATOR =
      new Parcelable.Creator<AddContactParams>() {
        @Override
        public AddContactParams createFromParcel(Parcel source) {
          return new AddContactParams(source.readString());
        }

        @Override
        public AddContactParams[] newArray(int size) {
          return new AddContactParams[size];
        }
      };

  public final String phoneNumber;

  /**
   * Private, so instances come only from forPhoneNumber or from a parcel.
   */
  private AddContactParams(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public static AddContactParams forPhoneNumber(String phoneNumber) {
    return new AddContactParams(phoneNumber);
  }

  @Override
  public int describeContents() {
    // Zero: the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(phoneNumber);
  }
}
