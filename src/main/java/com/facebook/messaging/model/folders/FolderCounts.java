/*
 * An immutable value of three numbers that crosses processes as a Parcelable. writeToParcel and
 * createFromParcel share one order (unread, unseen, last seen time) and must keep it.
 */
package com.facebook.messaging.model.folders;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many threads of a folder are unread and unseen, and when it was last seen.
 */
public final class FolderCounts implements Parcelable {
  private final int unreadCount;
  private final int unseenCount;
  private final long lastSeenTime;

  public FolderCounts(int unreadCount, int unseenCount, long lastSeenTime) {
    this.unreadCount = unreadCount;
    this.unseenCount = unseenCount;
    this.lastSeenTime = lastSeenTime;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public int getUnseenCount() {
    return unseenCount;
  }

  public long getLastSeenTime() {
    return lastSeenTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(unreadCount);
    dest.writeInt(unseenCount);
    dest.writeLong(lastSeenTime);
  }

  public static final Parcelable.Creator<FolderCounts> CREATOR =
      new Parcelable.Creator<FolderCounts>() {
        @Override
        public FolderCounts createFromParcel(Parcel source) {
          // Arguments are evaluated left to right, so the two readInt calls fill unread and then
          // unseen; swapping them would silently swap the counts.
          return new FolderCounts(source.readInt(), source.readInt(), source.readLong());
        }

        @Override
        public FolderCounts[] newArray(int size) {
          return new FolderCounts[size];
        }
      };
}
