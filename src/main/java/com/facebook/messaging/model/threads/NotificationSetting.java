/*
 * Both states, on with an optional mute time and off, are stored in preferences and in parcels as
 * a single long through toPrefValue and fromPrefValue. Because the parcel also goes through that
 * number, a round trip keeps only what the number can express.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether notifications are on, and until when (in seconds since the epoch) they are muted; -1
 * when there is no mute. Kept in the preferences as one number: 0 is on, -1 is off, and any
 * other value is on but muted until that second.
 */
public final class NotificationSetting implements Parcelable {
  /**
   * Shared instances: fromPrefValue returns these for 0 and -1 rather than making new objects.
   */
  public static final NotificationSetting DEFAULT = new NotificationSetting(true, -1);
  public static final NotificationSetting DISABLED = new NotificationSetting(false, -1);

  private final boolean enabled;
  private final long mutedUntilSeconds;

  private NotificationSetting(boolean enabled, long mutedUntilSeconds) {
    this.enabled = enabled;
    this.mutedUntilSeconds = mutedUntilSeconds;
  }

  /**
   * Example: mutedUntil(5000) encodes as 5000 and decodes back to muted until 5000. mutedUntil(0)
   * and mutedUntil(-1) both encode as 0 and so decode as DEFAULT.
   */
  public static NotificationSetting mutedUntil(long seconds) {
    return new NotificationSetting(true, seconds);
  }

  public static NotificationSetting fromPrefValue(long value) {
    if (value == 0) {
      return DEFAULT;
    }
    return value == -1 ? DISABLED : mutedUntil(value);
  }

  public long toPrefValue() {
    // When notifications are off, any mute time is dropped, since -1 is the whole encoding.
    if (!enabled) {
      return -1;
    }
    return mutedUntilSeconds == -1 ? 0 : mutedUntilSeconds;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public long getMutedUntilSeconds() {
    return mutedUntilSeconds;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(toPrefValue());
  }

  public static final Parcelable.Creator<NotificationSetting> CREATOR =
      new Parcelable.Creator<NotificationSetting>() {
        @Override
        public NotificationSetting createFromParcel(Parcel source) {
          return fromPrefValue(source.readLong());
        }

        @Override
        public NotificationSetting[] newArray(int size) {
          return new NotificationSetting[size];
        }
      };
}
