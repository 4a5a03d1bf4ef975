/*
 * Immutable snapshot of a thread's other participants and their display names, tagged with the
 * thread sequence id it was built from. The two lists are filled together, so names.get(i) belongs
 * to participants.get(i).
 */
package com.facebook.orca.threads;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
final class CachedThreadParticipants {
    /**
     * Sequence id of the ThreadSummary this snapshot came from; a differing id makes the snapshot
     * stale.
     */
    final long version;
    final ImmutableList<ParticipantInfo> participants;
    final ImmutableList<String> names;

    CachedThreadParticipants(long version, ImmutableList<ParticipantInfo> participants, ImmutableList<String> names) {
        this.version = version;
        this.participants = participants;
        this.names = names;
    }
}
