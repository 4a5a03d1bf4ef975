/*
 * Pairs a participant's identity with a last-read time and parcels both, the info first and then
 * the time, which is the order the CREATOR reads them.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.UserKey;

/**
 * A participant of a thread, with the time it last read the thread.
 */
public final class ThreadParticipant implements Parcelable {
  private final ParticipantInfo participantInfo;
  private final long lastReadTimestamp;

  public ThreadParticipant(ParticipantInfo participantInfo, long lastReadTimestamp) {
    this.participantInfo = participantInfo;
    this.lastReadTimestamp = lastReadTimestamp;
  }

  /**
   * Delegates to the participant info, so a participant built with null info throws
   * NullPointerException here.
   */
  public UserKey getUserKey() {
    return participantInfo.getUserKey();
  }

  public ParticipantInfo getParticipantInfo() {
    return participantInfo;
  }

  public long getLastReadTimestamp() {
    return lastReadTimestamp;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records the class name, so the reader can rebuild the ParticipantInfo
    // through its CREATOR using ParticipantInfo's class loader.
    dest.writeParcelable(participantInfo, flags);
    dest.writeLong(lastReadTimestamp);
  }

  public static final Parcelable.Creator<ThreadParticipant> CREATOR =
      new Parcelable.Creator<ThreadParticipant>() {
        @Override
        public ThreadParticipant createFromParcel(Parcel source) {
          return new ThreadParticipant(
              source.readParcelable(ParticipantInfo.class.getClassLoader()), source.readLong());
        }

        @Override
        public ThreadParticipant[] newArray(int size) {
          return new ThreadParticipant[size];
        }
      };
}
