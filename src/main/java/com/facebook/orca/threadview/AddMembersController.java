/*
 * Computes the add-people candidates from the in-memory thread store and builds the request that
 * adds the chosen ones. getCandidates takes everyone the resolver has met in any loaded thread,
 * drops the thread's current members by user key and sorts the rest by full name. createParams
 * turns each chosen participant into a recipient carrying their id and full name.
 */
package com.facebook.orca.threadview;

import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.service.model.AddMembersParams;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.user.model.Name;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserFbidIdentifier;
import com.facebook.user.model.UserKey;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Who can be added to a thread (the people of the other loaded threads who are not in it, by
 * name) and the request that adds the chosen ones.
 */
public class AddMembersController {
  private final ThreadSummaryResolver threadSummaryResolver;

  public AddMembersController(ThreadSummaryResolver threadSummaryResolver) {
    this.threadSummaryResolver = threadSummaryResolver;
  }

  public static AddMembersController getInstance(InjectorLike injector) {
    return new AddMembersController(injector.getInstanceOf(ThreadSummaryResolver.class));
  }

  public List<ParticipantInfo> getCandidates(String threadId) {
    // The thread must be loaded, because its members are read straight from the summary.
    ThreadSummary thread = threadSummaryResolver.getThreadSummary(threadId);
    // A hash set keeps the membership test below to constant time per person.
    Set<UserKey> members = Sets.newHashSet();
    for (ThreadParticipant participant : thread.getParticipants()) {
      members.add(participant.getUserKey());
    }
    List<ParticipantInfo> candidates = Lists.newArrayList();
    // Each known person appears once, because the resolver keys participants by user key.
    for (ParticipantInfo person : threadSummaryResolver.getKnownParticipants()) {
      if (!members.contains(person.getUserKey())) {
        candidates.add(person);
      }
    }
    // The sort uses plain String order, which is case-sensitive, so "Zoe" sorts before "adam".
    candidates.sort(Comparator.comparing(threadSummaryResolver::getFullName));
    return candidates;
  }

  public AddMembersParams createParams(String threadId, List<ParticipantInfo> people) {
    List<RecipientInfo> recipients = Lists.newArrayList();
    for (ParticipantInfo person : people) {
      // Only the id part of the user key is used. The recipient's name is the resolver's full
      // name, placed as the third Name part with the first two null.
      recipients.add(new RecipientInfo(new UserFbidIdentifier(person.getUserKey().getId()),
          new Name(null, null, threadSummaryResolver.getFullName(person))));
    }
    return new AddMembersParams(threadId, recipients);
  }
}
