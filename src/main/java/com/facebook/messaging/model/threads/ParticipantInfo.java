/*
 * Holds one participant's identity as an immutable value; the shorter constructors pass null for a
 * missing email or picture. Equality and hash code use only the user key and the name. The parcel
 * format writes the four fields in the same order the CREATOR reads them back.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.PicSquare;
import com.facebook.user.model.UserKey;
import com.google.common.base.Objects;

/**
 * Who takes part in a thread or sent a message: the user's key, name, email and picture.
 */
public final class ParticipantInfo implements Parcelable {
  private final UserKey userKey;
  private final String name;
  private final String email;
  private final PicSquare picSquare;

  /**
   * No argument is checked, so any of them may be null.
   */
  public ParticipantInfo(UserKey userKey, String name, String email, PicSquare picSquare) {
    this.userKey = userKey;
    this.name = name;
    this.email = email;
    this.picSquare = picSquare;
  }

  public ParticipantInfo(UserKey userKey, String name, String email) {
    this(userKey, name, email, null);
  }

  public ParticipantInfo(UserKey userKey, String name) {
    this(userKey, name, null, null);
  }

  public UserKey getUserKey() {
    return userKey;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public PicSquare getPicSquare() {
    return picSquare;
  }

  @Override
  public boolean equals(Object other) {
    // Email and picture are ignored, so two records with the same user key and name but different
    // pictures are equal. hashCode uses the same two fields to stay consistent with this.
    return other instanceof ParticipantInfo
        && Objects.equal(userKey, ((ParticipantInfo) other).userKey)
        && Objects.equal(name, ((ParticipantInfo) other).name);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(userKey, name);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match createFromParcel: key, name, email, picture. writeParcelable accepts
    // null, so a missing key or picture comes back as null.
    dest.writeParcelable(userKey, flags);
    dest.writeString(name);
    dest.writeString(email);
    dest.writeParcelable(picSquare, flags);
  }

  public static final Parcelable.Creator<ParticipantInfo> CREATOR =
      new Parcelable.Creator<ParticipantInfo>() {
        @Override
        public ParticipantInfo createFromParcel(Parcel source) {
          return new ParticipantInfo(
              source.readParcelable(UserKey.class.getClassLoader()),
              source.readString(),
              source.readString(),
              source.readParcelable(PicSquare.class.getClassLoader()));
        }

        @Override
        public ParticipantInfo[] newArray(int size) {
          return new ParticipantInfo[size];
        }
      };
}
