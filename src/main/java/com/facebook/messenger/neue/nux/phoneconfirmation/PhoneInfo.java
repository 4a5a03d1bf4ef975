/*
 * Immutable value holding one phone record, parceled field by field in declaration order.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;

/**
 * One of the user's phone numbers as the server knows it: dialing code, number, whether it was
 * confirmed, and who may see it. {@link PhoneInfoJsonFields} reads it from JSON.
 */
@AutoGenJsonDeserializer
public final class PhoneInfo implements Parcelable {
  public static final Parcelable.Creator<PhoneInfo> CREATOR = new PhoneInfoParcelableCreator();

  public final String dialingCode;
  public final String number;
  public final boolean isVerified;
  public final PhonePrivacy privacy;

  /**
   * Leaves every field null except isVerified, which becomes false.
   */
  private PhoneInfo() {
    this(null, null, false, null);
  }

  public PhoneInfo(String dialingCode, String number, Boolean isVerified, PhonePrivacy privacy) {
    this.dialingCode = dialingCode;
    this.number = number;
    // A null Boolean counts as not verified.
    this.isVerified = isVerified != null && isVerified;
    this.privacy = privacy;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(dialingCode);
    dest.writeString(number);
    // isVerified and privacy are written with writeValue, so the creator must read them back with
    // readValue in this same order, after the two strings.
    dest.writeValue(isVerified);
    dest.writeValue(privacy);
  }
}
