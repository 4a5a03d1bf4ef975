/*
 * Data for a thread or person row: the ThreadNameData names plus the other participant and a
 * last-active time. Both extra fields are final, are set once by the constructor and are returned
 * unchanged by their getters.
 */
package com.facebook.orca.threadview;

import android.net.Uri;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.ui.name.ThreadNameData;
import com.google.common.collect.ImmutableList;

/**
 * What a row shows of a thread or a person: the names (shown by ThreadNameView), the other
 * participant, and when that participant was last active. The rows draw the group mark and the
 * picture from the thread itself, so those are not kept here.
 */
public class ThreadViewModel extends ThreadNameData {
  private final ParticipantInfo participantInfo;
  private final long lastActiveTime;

  public ThreadViewModel(boolean groupThread, Uri pictureUri, ImmutableList<String> names,
      ParticipantInfo participantInfo, long lastActiveTime) {
    super(false, null, names);
    this.participantInfo = participantInfo;
    this.lastActiveTime = lastActiveTime;
  }

  /** The other participant; null for a group. */
  public final ParticipantInfo getParticipantInfo() {
    return participantInfo;
  }

  /** -1 when not known. */
  public final long getLastActiveTime() {
    return lastActiveTime;
  }
}
