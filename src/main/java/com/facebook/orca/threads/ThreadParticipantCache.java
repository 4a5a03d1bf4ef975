/*
 * Derives, for each thread, the ordered list of other participants and their display names,
 * caching the result by thread id. An entry is rebuilt whenever the summary's sequence id no
 * longer matches the cached version. The class also keeps per-user timestamps that only move
 * forward, looks up a thread's other participant and returns custom thread image URIs. Clearing
 * user data empties the participant cache but not the timestamps.
 */
package com.facebook.orca.threads;

import android.net.Uri;

import com.facebook.auth.annotations.ViewerContextUserKey;
import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.debug.log.DebugLog;
import com.facebook.debug.log.LogRateLimiter;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.attachments.AvatarUtil;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.MapMaker;
import com.google.common.collect.Maps;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;

public class ThreadParticipantCache implements UserDataCleaner {
    private static final LogRateLimiter LOG_LIMITER = new LogRateLimiter();
    private static final Class<?> TAG = ThreadParticipantCache.class;
    private final ThreadSummaryResolver threadSummaryResolver;
    private final AvatarUtil avatarUtil;
    private final ParticipantResolver participantResolver;
    /**
     * Thread id to snapshot; stale entries are replaced on the next lookup and all entries are
     * dropped by clearCache.
     */
    private final ConcurrentMap<String, CachedThreadParticipants> cache;
    /**
     * User key string to latest timestamp; clearCache does not touch this map.
     */
    private final Map<String, Long> timestamps;
    private final UserKey viewerUserKey;

    @Inject
    public ThreadParticipantCache(ThreadSummaryResolver threadSummaryResolver, AvatarUtil avatarUtil, ParticipantResolver participantResolver, @ViewerContextUserKey UserKey viewerContextUserKey) {
        this.threadSummaryResolver = threadSummaryResolver;
        this.avatarUtil = avatarUtil;
        this.participantResolver = participantResolver;
        // Held strongly: Guava no longer makes soft values, and weak ones would go at every GC.
        this.cache = new MapMaker().initialCapacity(128).concurrencyLevel(2).makeMap();
        this.timestamps = Maps.newConcurrentMap();
        this.viewerUserKey = viewerContextUserKey;
    }

    public static int getParticipantCount(ThreadSummary threadSummary) {
        return threadSummary.getParticipants().size();
    }

    public final List<String> getParticipantNames(ThreadSummary threadSummary) {
        CachedThreadParticipants cachedThreadParticipants = this.cache.get(threadSummary.getThreadId());
        // Check and put are not locked, so two concurrent callers may both rebuild and the later
        // put replaces the earlier; both derive from the same summary data.
        if (cachedThreadParticipants == null || cachedThreadParticipants.version != threadSummary.getSequenceId()) {
            cachedThreadParticipants = buildParticipants(threadSummary);
            this.cache.put(threadSummary.getThreadId(), cachedThreadParticipants);
        }
        return cachedThreadParticipants.names;
    }

    /**
     * Order matters: senders other than the viewer go in first, anyone listed as a former
     * participant is then removed, and current participants not yet present are appended. Example:
     * senders [B, viewer], former [B], participants [viewer, C, D] gives {B}, then {}, then {C,
     * D}. The LinkedHashMap keeps that insertion order in the output.
     */
    private CachedThreadParticipants buildParticipants(ThreadSummary threadSummary) {
        ImmutableList<ParticipantInfo> senders = threadSummary.getSenders();
        ImmutableList<ThreadParticipant> participants = threadSummary.getParticipants();
        ImmutableList<ThreadParticipant> formerParticipants = threadSummary.getFormerParticipants();
        LinkedHashMap<UserKey, ParticipantInfo> participantsByKey = Maps.newLinkedHashMap();
        for (ParticipantInfo participantInfo : senders) {
            if (!Objects.equal(participantInfo.getUserKey(), this.viewerUserKey)) {
                participantsByKey.put(participantInfo.getUserKey(), participantInfo);
            }
        }
        for (ThreadParticipant threadParticipant : formerParticipants) {
            if (participantsByKey.containsKey(threadParticipant.getUserKey())) {
                participantsByKey.remove(threadParticipant.getUserKey());
            }
        }
        for (ThreadParticipant threadParticipant : participants) {
            if (!Objects.equal(threadParticipant.getUserKey(), this.viewerUserKey) && !participantsByKey.containsKey(threadParticipant.getUserKey())) {
                participantsByKey.put(threadParticipant.getUserKey(), threadParticipant.getParticipantInfo());
            }
        }
        ImmutableList.Builder<String> names = ImmutableList.builder();
        ImmutableList.Builder<ParticipantInfo> infos = ImmutableList.builder();
        // With exactly one other person the full name is used, and the entry is dropped and
        // rate-limit logged if it is null.
        if (participantsByKey.size() == 1) {
            ParticipantInfo participantInfo = participantsByKey.values().iterator().next();
            String name = this.threadSummaryResolver.getFullName(participantInfo);
            if (name != null) {
                infos.add(participantInfo);
                names.add(name);
            } else {
                DebugLog.logLimited(LOG_LIMITER, TAG, "ParticipantInfo [%s]", participantInfo);
            }
        } else {
            // Otherwise the short name is used, with a fallback to ParticipantInfo's own name, and
            // entries still empty are skipped; zero participants give empty lists.
            for (ParticipantInfo participantInfo : participantsByKey.values()) {
                String name = this.threadSummaryResolver.getShortName(participantInfo);
                if (Strings.isNullOrEmpty(name)) {
                    name = participantInfo.getName();
                }
                if (!Strings.isNullOrEmpty(name)) {
                    infos.add(participantInfo);
                    names.add(name);
                }
            }
        }
        return new CachedThreadParticipants(threadSummary.getSequenceId(), infos.build(), names.build());
    }

    /**
     * Returns null if the thread id is null, no summary is found or the resolver finds no other
     * participant.
     */
    public final UserKey getOtherParticipantUserKey(String str) {
        if (str != null) {
            ThreadSummary threadSummary = this.threadSummaryResolver.getThreadSummary(str);
            if (threadSummary != null) {
                ThreadParticipant otherParticipant = this.participantResolver.getOtherParticipant(threadSummary);
                if (otherParticipant != null) {
                    return otherParticipant.getUserKey();
                }
            }
        }
        return null;
    }

    public final Long getTimestamp(UserKey userKey) {
        if (userKey == null) {
            return null;
        }
        return this.timestamps.get(userKey.getKeyString());
    }

    /**
     * Only moves forward, e.g. stored 100, update to 90 is ignored and update to 120 is stored;
     * the read and put are not atomic together.
     */
    public final void updateTimestamp(UserKey userKey, long j) {
        if (userKey != null) {
            Long l = this.timestamps.get(userKey.getKeyString());
            if (l != null && l.longValue() >= j) {
                return;
            }
            this.timestamps.put(userKey.getKeyString(), Long.valueOf(j));
        }
    }

    /**
     * Drops only participant snapshots; timestamps survive.
     */
    public final void clearCache() {
        this.cache.clear();
    }

    @Override
    public final void clearUserData() {
        clearCache();
    }

    public final List<ParticipantInfo> getParticipantInfos(ThreadSummary threadSummary) {
        CachedThreadParticipants cachedThreadParticipants = this.cache.get(threadSummary.getThreadId());
        // Same staleness check as getParticipantNames, sharing the one cached snapshot.
        if (cachedThreadParticipants == null || cachedThreadParticipants.version != threadSummary.getSequenceId()) {
            cachedThreadParticipants = buildParticipants(threadSummary);
            this.cache.put(threadSummary.getThreadId(), cachedThreadParticipants);
        }
        return cachedThreadParticipants.participants;
    }

    public final Uri getThreadImageUri(ThreadSummary threadSummary) {
        // Returns null when the thread has no custom image.
        if (threadSummary.hasCustomImage()) {
            return this.avatarUtil.getThreadImageUri(threadSummary);
        }
        return null;
    }
}
