/*
 * Wraps a single fbid string as a Parcelable value whose equality and hash follow that string.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFbidIdentifier implements Parcelable {
  public static final Parcelable.Creator<UserFbidIdentifier> CREATOR =
      new UserFbidIdentifierCreator();

  private final String fbid;

  public UserFbidIdentifier(String fbid) {
    this.fbid = fbid;
  }

  private UserFbidIdentifier(Parcel source) {
    this.fbid = source.readString();
  }

  // Used by the parcel creator.
  UserFbidIdentifier(Parcel source, byte ignored) {
    this(source);
  }

  public final String getFbid() {
    return fbid;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using instanceof rather than a class check lets subclass instances compare equal when their
    // fbids match.
    if (!(o instanceof UserFbidIdentifier)) {
      return false;
    }
    UserFbidIdentifier other = (UserFbidIdentifier) o;
    // Two null fbids count as equal, which matches hashCode returning 0 for null.
    return fbid != null ? fbid.equals(other.fbid) : other.fbid == null;
  }

  @Override
  public int hashCode() {
    return fbid != null ? fbid.hashCode() : 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the single string that the Parcel constructor reads back.
    dest.writeString(getFbid());
  }
}
