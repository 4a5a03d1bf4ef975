/*
 * Holds three maps keyed by Long: two of boolean flags and one of long times. It moves them
 * through a Parcel as Java-serialized objects. writeToParcel and the Parcel constructor must
 * handle the maps in the same order (presence, then notification, then last-seen), because the
 * parcel carries no field names. Equality and hashing cover all three maps.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class MobileAppData implements Parcelable {
  public static final Parcelable.Creator<MobileAppData> CREATOR = new MobileAppDataCreator();

  private final ImmutableMap<Long, Boolean> presenceFlags;
  private final ImmutableMap<Long, Boolean> notificationFlags;
  private final ImmutableMap<Long, Long> lastSeenTimes;

  public MobileAppData(
      ImmutableMap<Long, Boolean> presenceFlags,
      ImmutableMap<Long, Boolean> notificationFlags,
      ImmutableMap<Long, Long> lastSeenTimes) {
    this.presenceFlags = presenceFlags;
    this.notificationFlags = notificationFlags;
    this.lastSeenTimes = lastSeenTimes;
  }

  public MobileAppData(Parcel source) {
    // readSerializable returns an untyped object, and copying it into an ImmutableMap restores the
    // field's type. Swapping any two of these reads would put one map's entries into another
    // field.
    presenceFlags = ImmutableMap.copyOf((Map) source.readSerializable());
    notificationFlags = ImmutableMap.copyOf((Map) source.readSerializable());
    lastSeenTimes = ImmutableMap.copyOf((Map) source.readSerializable());
  }

  public final ImmutableMap<Long, Boolean> getPresenceFlags() {
    return presenceFlags;
  }

  public final ImmutableMap<Long, Boolean> getNotificationFlags() {
    return notificationFlags;
  }

  public final ImmutableMap<Long, Long> getLastSeenTimes() {
    return lastSeenTimes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MobileAppData that = (MobileAppData) o;

    if (!presenceFlags.equals(that.presenceFlags)) {
      return false;
    }

    if (!notificationFlags.equals(that.notificationFlags)) {
      return false;
    }

    return lastSeenTimes.equals(that.lastSeenTimes);
  }

  @Override
  public int hashCode() {
    int result = presenceFlags.hashCode();
    // Uses the usual 31-multiplier mix, so two objects holding the same maps in different fields
    // still tend to hash differently.
    result = 31 * result + notificationFlags.hashCode();
    result = 31 * result + lastSeenTimes.hashCode();
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(presenceFlags);
    dest.writeSerializable(notificationFlags);
    dest.writeSerializable(lastSeenTimes);
  }
}
