/*
 * Builds a ThreadViewModel from one of three inputs: a recipient, a user or a thread summary. The
 * two static builders wrap a single display name in a non-group model with no picture and a
 * last-read timestamp of -1. fromThreadSummary takes the group flag, picture and participant names
 * from the thread, and the participant info and last-read time from the other participant that
 * ParticipantResolver finds. Each builder returns null for null input.
 */
package com.facebook.orca.common.ui.widgets.text;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.facebook.orca.threadview.ThreadViewModel;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class ParticipantInfoFactory
{
  private final ThreadParticipantCache threadParticipantCache;
  private final ParticipantResolver participantResolver;

  @Inject
  public ParticipantInfoFactory(ThreadParticipantCache threadParticipantCache, ParticipantResolver participantResolver)
  {
    this.threadParticipantCache = threadParticipantCache;
    this.participantResolver = participantResolver;
  }

  public static ThreadViewModel fromRecipientInfo(RecipientInfo recipientInfo)
  {
    if (recipientInfo == null)
      return null;
    String displayName = recipientInfo.getDisplayName();
    // The recipient's identifier is read as an fbid to build the user key.
    ParticipantInfo participantInfo = new ParticipantInfo(UserKey.fromFbidIdentifier(recipientInfo.getIdentifier()), displayName);
    // -1 is the same last-read value fromThreadSummary uses when no other participant is found.
    return new ThreadViewModel(false, null, ImmutableList.of(displayName), participantInfo, -1L);
  }

  public static ThreadViewModel fromUser(User user)
  {
    if (user == null)
      return null;
    String displayName = user.getDisplayNameOrFullName();
    ParticipantInfo participantInfo = new ParticipantInfo(user.getUserKey(), displayName);
    return new ThreadViewModel(false, null, ImmutableList.of(displayName), participantInfo, -1L);
  }

  public final ThreadViewModel fromThreadSummary(ThreadSummary threadSummary)
  {
    if (threadSummary == null)
      return null;
    // May be null; then the model carries no participant info and a last-read time of -1.
    ThreadParticipant participant = this.participantResolver.getOtherParticipant(threadSummary);
    ParticipantInfo participantInfo = null;
    if (participant != null)
      participantInfo = participant.getParticipantInfo();
    long lastReadTimestamp = -1L;
    if (participant != null)
      lastReadTimestamp = participant.getLastReadTimestamp();
    // Names come from the participant cache, copied into an immutable list.
    return new ThreadViewModel(threadSummary.isGroupThread(), threadSummary.getPictureUri(), ImmutableList.copyOf(this.threadParticipantCache.getParticipantNames(threadSummary)), participantInfo, lastReadTimestamp);
  }
}
