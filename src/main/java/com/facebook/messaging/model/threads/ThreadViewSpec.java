/*
 * Holds either a thread key or another user's recipient info; each factory sets only one of them,
 * and EMPTY sets neither. hasThreadId is false both for a user spec and for a key that carries
 * only a pending id. The parcel writes the key and then the recipient, either of which may be
 * null, and the CREATOR reads them in that order.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;

/**
 * What a thread view shows: an existing thread, by its key, or the one-to-one thread with a
 * user, which the server may not have made yet.
 */
public final class ThreadViewSpec implements Parcelable {
  /**
   * Has neither a key nor a user: hasThreadId and isUserSpec both return false, and every getter
   * returns null.
   */
  public static final ThreadViewSpec EMPTY = new ThreadViewSpec(null, null);

  private final ThreadKey threadKey;
  private final RecipientInfo otherUser;

  private ThreadViewSpec(ThreadKey threadKey, RecipientInfo otherUser) {
    this.threadKey = threadKey;
    this.otherUser = otherUser;
  }

  public static ThreadViewSpec forThreadKey(ThreadKey threadKey) {
    return new ThreadViewSpec(threadKey, null);
  }

  public static ThreadViewSpec forRecipient(RecipientInfo otherUser) {
    return new ThreadViewSpec(null, otherUser);
  }

  public boolean hasThreadId() {
    // Example: ThreadKey(null, "p1") gives false and ThreadKey("t1", null) gives true.
    return threadKey != null && threadKey.getThreadId() != null;
  }

  public String getThreadId() {
    return threadKey == null ? null : threadKey.getThreadId();
  }

  public ThreadKey getThreadKey() {
    return threadKey;
  }

  /** A spec for the thread with a user rather than for a known thread. */
  public boolean isUserSpec() {
    return otherUser != null;
  }

  public RecipientInfo getOtherUser() {
    return otherUser;
  }

  /** The key of the other user of a user spec, or null. */
  public UserKey getUserKey() {
    // Builds a new UserKey on every call from the recipient's fbid, always with the FACEBOOK
    // source type.
    return otherUser == null
        ? null
        : new UserKey(UserSourceType.FACEBOOK, otherUser.getIdentifier().getFbid());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(threadKey, flags);
    dest.writeParcelable(otherUser, flags);
  }

  public static final Parcelable.Creator<ThreadViewSpec> CREATOR =
      new Parcelable.Creator<ThreadViewSpec>() {
        @Override
        public ThreadViewSpec createFromParcel(Parcel source) {
          return new ThreadViewSpec(source.readParcelable(ThreadKey.class.getClassLoader()),
              source.readParcelable(RecipientInfo.class.getClassLoader()));
        }

        @Override
        public ThreadViewSpec[] newArray(int size) {
          return new ThreadViewSpec[size];
        }
      };
}
