/*
 * Wraps one last-active timestamp as a Parcelable value. The parcel holds only that long, which
 * writeToParcel writes and the Parcel constructor reads back, and equality and hashing depend on
 * the timestamp alone.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LastActive implements Parcelable {
  public static final Parcelable.Creator<LastActive> CREATOR = new LastActiveCreator();

  private final long lastActiveTime;

  public LastActive(long lastActiveTime) {
    this.lastActiveTime = lastActiveTime;
  }

  public LastActive(Parcel source) {
    this.lastActiveTime = source.readLong();
  }

  public final long getLastActiveTime() {
    return lastActiveTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LastActive that = (LastActive) o;

    if (lastActiveTime != that.lastActiveTime) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Folds the upper 32 bits into the lower ones, as Long.hashCode does, so timestamps that
    // differ only in their high bits still hash apart.
    return (int) (lastActiveTime ^ (lastActiveTime >>> 32));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(lastActiveTime);
  }
}
