/*
 * Keeps every loaded thread in memory by id, and every participant seen in those threads by user
 * key. Both live in concurrent maps, so callers on any thread can read and write them.
 * putThreadSummaries fills both maps, while the getters, the UserLookup view and the name helpers
 * read from them. Removing a thread drops only the thread, so its participants stay known.
 */
package com.facebook.orca.threads;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.lookup.UserLookup;
import com.facebook.user.model.Name;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserKey;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import javax.inject.Singleton;

/**
 * The threads the app has loaded, by thread id, and the users that take part in them: the thread
 * operations put every thread they fetch or change here.
 */
@Singleton
public class ThreadSummaryResolver implements UserLookup {
  private final Map<String, ThreadSummary> threads = Maps.newConcurrentMap();
  private final Map<UserKey, ParticipantInfo> participants = Maps.newConcurrentMap();

  public void putThreadSummaries(Collection<ThreadSummary> summaries) {
    for (ThreadSummary summary : summaries) {
      threads.put(summary.getThreadId(), summary);
      for (ThreadParticipant participant : summary.getParticipants()) {
        // A user seen in several threads keeps the info from whichever summary was put last.
        participants.put(participant.getUserKey(), participant.getParticipantInfo());
      }
    }
  }

  public void removeThreadSummary(String threadId) {
    threads.remove(threadId);
  }

  /** The loaded thread, or null when it is not loaded. */
  public ThreadSummary getThreadSummary(String threadId) {
    // A null id returns null directly, because a concurrent hash map throws on a null key.
    return threadId == null ? null : threads.get(threadId);
  }

  /** Every loaded thread. */
  public Collection<ThreadSummary> getThreadSummaries() {
    // This is the map's live values view, so later puts and removals show through to the caller.
    return threads.values();
  }

  /** A user met in a loaded thread, known by name only; null for a user not met. */
  @Override
  public User getUser(UserKey key) {
    ParticipantInfo info = participants.get(key);
    // The built user has only its key type and id, plus a Name whose first two parts are null and
    // whose third is the participant's name.
    return info == null
        ? null
        : new UserBuilder().setSourceTypeAndId(key.getType(), key.getId())
            .setName(new Name(null, null, info.getName())).build();
  }

  /** Every user met in a loaded thread. */
  public Collection<ParticipantInfo> getKnownParticipants() {
    return participants.values();
  }

  /** The participant's name as the loaded threads have it, else the one the info carries. */
  public String getFullName(ParticipantInfo participant) {
    ParticipantInfo known = participants.get(participant.getUserKey());
    return known != null ? known.getName() : participant.getName();
  }

  /** The first word of the participant's name. */
  public String getShortName(ParticipantInfo participant) {
    String fullName = getFullName(participant);
    // Trimming first keeps leading spaces from producing an empty first word: "  Ann Lee " gives
    // "Ann". An empty name gives an empty string.
    return fullName == null ? null : fullName.trim().split("\\s+")[0];
  }
}
