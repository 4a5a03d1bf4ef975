/*
 * Looks up the viewer's key on each call and scans the thread's participants for the single one
 * who is not the viewer.
 */
package com.facebook.orca.participants;

import com.facebook.auth.annotations.ViewerContextUserKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.model.UserKey;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Finds the participants of a thread relative to the viewer.
 */
public class ParticipantResolver {
  private final Provider<UserKey> viewerUserKeyProvider;

  @Inject
  public ParticipantResolver(@ViewerContextUserKey Provider<UserKey> viewerUserKeyProvider) {
    this.viewerUserKeyProvider = viewerUserKeyProvider;
  }

  /**
   * The one participant other than the viewer in a one-to-one thread; null in a group thread or
   * when there is none.
   */
  public ThreadParticipant getOtherParticipant(ThreadSummary threadSummary) {
    if (threadSummary.isGroupThread()) {
      return null;
    }
    UserKey viewer = viewerUserKeyProvider.get();
    ThreadParticipant other = null;
    for (ThreadParticipant participant : threadSummary.getParticipants()) {
      if (!participant.getUserKey().equals(viewer)) {
        // A second non-viewer means there is no single other person; for example, with viewer, A
        // and B, the scan returns null when it reaches B.
        if (other != null) {
          return null;
        }
        other = participant;
      }
    }
    // Null when every participant is the viewer, as with an empty list or a thread holding only
    // the viewer.
    return other;
  }
}
