/*
 * Carries a new message's notification content between processes as a Parcelable. writeToParcel
 * writes the six fields in declaration order and CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.facebook.messages.ipc;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the notification of a new message shows, taken at the time it arrived, for the process
 * that owns the notifications.
 */
public final class FrozenNewMessageNotification implements Parcelable {
  public final String threadId;
  public final String senderName;
  public final String text;
  public final long timestampMs;
  /**
   * Set as the posted notification's content intent by MessagesIpcReceiver, so tapping the
   * notification fires it.
   */
  public final PendingIntent contentIntent;
  public final String clientTag;

  public FrozenNewMessageNotification(String threadId, String senderName, String text,
      long timestampMs, PendingIntent contentIntent, String clientTag) {
    this.threadId = threadId;
    this.senderName = senderName;
    this.text = text;
    this.timestampMs = timestampMs;
    this.contentIntent = contentIntent;
    this.clientTag = clientTag;
  }

  @Override
  public int describeContents() {
    // 0 says the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(threadId);
    dest.writeString(senderName);
    dest.writeString(text);
    dest.writeLong(timestampMs);
    // The PendingIntent goes through as a Parcelable and is read back with PendingIntent's class
    // loader.
    dest.writeParcelable(contentIntent, flags);
    dest.writeString(clientTag);
  }

  public static final Parcelable.Creator<FrozenNewMessageNotification> CREATOR =
      new Parcelable.Creator<FrozenNewMessageNotification>() {
        @Override
        public FrozenNewMessageNotification createFromParcel(Parcel source) {
          // Java evaluates arguments left to right, so these reads follow the write order: three
          // strings, the long, the PendingIntent, then the client tag.
          return new FrozenNewMessageNotification(source.readString(), source.readString(),
              source.readString(), source.readLong(),
              (PendingIntent) source.readParcelable(PendingIntent.class.getClassLoader()),
              source.readString());
        }

        @Override
        public FrozenNewMessageNotification[] newArray(int size) {
          return new FrozenNewMessageNotification[size];
        }
      };
}
