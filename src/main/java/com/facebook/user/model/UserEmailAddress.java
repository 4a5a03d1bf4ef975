/*
 * Stores an email address and an int type code, lowercasing the address on construction. The
 * Parcel form carries the address and then the type.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import javax.annotation.concurrent.Immutable;

/**
 * Hold data about a user email
 */
@Immutable
public class UserEmailAddress implements Parcelable {
  public static final Parcelable.Creator<UserEmailAddress> CREATOR = new UserEmailAddressCreator();

  private final String address;
  private final int type;

  public UserEmailAddress(String address, int type) {
    this.address = address.toLowerCase(Locale.US);
    this.type = type;
  }

  private UserEmailAddress(Parcel source) {
    this.address = source.readString();
    this.type = source.readInt();
  }

  // Used by the parcel creator.
  UserEmailAddress(Parcel source, byte ignored) {
    this(source);
  }

  public final String getAddress() {
    return address;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(address);
    dest.writeInt(type);
  }
}
