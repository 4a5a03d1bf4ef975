/*
 * Holds the two ids as an immutable value and compares on both of them, so a key with only a
 * pending id never equals a key that also has a thread id. It parcels as the two strings in order,
 * and the CREATOR reads them back in the same order.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

/**
 * Names a thread: by the server's thread id, or, for a thread the server has not made yet, by the
 * client's pending id.
 */
public final class ThreadKey implements Parcelable {
  private final String threadId;
  private final String pendingId;

  public ThreadKey(String threadId, String pendingId) {
    this.threadId = threadId;
    this.pendingId = pendingId;
  }

  /**
   * Leaves the pending id null.
   */
  public static ThreadKey forThread(String threadId) {
    return new ThreadKey(threadId, null);
  }

  public String getThreadId() {
    return threadId;
  }

  public String getPendingId() {
    return pendingId;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ThreadKey
        && Objects.equal(threadId, ((ThreadKey) other).threadId)
        && Objects.equal(pendingId, ((ThreadKey) other).pendingId);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(threadId, pendingId);
  }

  @Override
  public String toString() {
    // Example: ThreadKey("t1", "p1") prints "t1" and ThreadKey(null, "p1") prints "pending:p1".
    // When both are null, string concatenation gives "pending:null".
    return threadId != null ? threadId : "pending:" + pendingId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(threadId);
    dest.writeString(pendingId);
  }

  public static final Parcelable.Creator<ThreadKey> CREATOR = new Parcelable.Creator<ThreadKey>() {
    @Override
    public ThreadKey createFromParcel(Parcel source) {
      return new ThreadKey(source.readString(), source.readString());
    }

    @Override
    public ThreadKey[] newArray(int size) {
      return new ThreadKey[size];
    }
  };
}
