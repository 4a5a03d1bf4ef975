/*
 * Tracks the presence of a thread's single participant and turns it into display text.
 * setThreadViewModel and setVisible both end in refreshUserKey, which subscribes a
 * PresenceSubscriber to PresenceManager for the participant only while the view is visible and
 * unsubscribes otherwise. Changes that arrive through that listener update presenceState and are
 * passed on to the PresenceCallback. getPresenceText and getFullPresenceText combine that state
 * with the latest active time known from three sources.
 */
package com.facebook.orca.presence;

import android.content.res.Resources;

import com.facebook.StringResources;
import com.facebook.inject.Injectable;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.orca.threadview.ThreadViewModel;
import com.facebook.presence.PresenceListener;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceState;
import com.facebook.presence.PresenceStatus;
import com.facebook.user.model.LastActive;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.google.common.base.Objects;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

public final class PresenceTextController {
  private final PresenceManager presenceManager;
  private final ThreadSummaryResolver userCache;
  private final ThreadParticipantCache lastActiveCache;
  private final ActiveTimeFormatter formatter;
  private final Resources resources;
  private final Provider<Boolean> neueModeEnabled;
  private final PresenceListener presenceListener;

  /**
   * Per-thread state, replaced by setThreadViewModel; userKey is the key currently subscribed to,
   * and is null when there is none.
   */
  private ThreadViewModel threadViewModel;
  private ParticipantInfo participantInfo;
  private UserKey userKey;
  private User user;
  private long lastActiveTime;
  private PresenceState presenceState = PresenceState.UNKNOWN;
  private PresenceCallback callback;
  private boolean isVisible;

  @Inject
  public PresenceTextController(
      PresenceManager presenceManager,
      ThreadSummaryResolver userCache,
      ThreadParticipantCache lastActiveCache,
      ActiveTimeFormatter formatter,
      Resources resources,
      @IsNeueModeEnabled Provider<Boolean> neueModeEnabled) {
    this.presenceManager = presenceManager;
    this.userCache = userCache;
    this.lastActiveCache = lastActiveCache;
    this.formatter = formatter;
    this.resources = resources;
    this.neueModeEnabled = neueModeEnabled;
    this.presenceListener = new PresenceSubscriber(this);
  }

  public static PresenceTextController getInstance(Injectable injector) {
    return createInstance(injector);
  }

  /**
   * A hidden view drops its subscription, so the key follows participantInfo only while isVisible
   * is true.
   */
  private void refreshUserKey() {
    if (isVisible) {
      updateUserKey(participantInfo != null ? participantInfo.getUserKey() : null);
    } else {
      updateUserKey(null);
    }
  }

  /**
   * Returns early on an unchanged key so the same listener is not added twice. The old key's
   * listener is removed before the key is swapped, and a null new key leaves presenceState
   * UNKNOWN.
   */
  private void updateUserKey(@Nullable UserKey newUserKey) {
    if (Objects.equal(newUserKey, userKey)) {
      return;
    }

    // don't show stale presence state for new user
    presenceState = PresenceState.UNKNOWN;

    if (userKey != null) {
      presenceManager.removeListener(userKey, presenceListener);
    }

    userKey = newUserKey;

    if (userKey != null) {
      presenceManager.addListener(userKey, presenceListener);
      presenceState = presenceManager.getPresenceState(userKey);
    }
  }

  final void onPresenceChanged(UserKey userKey, PresenceState presenceState) {
    // Ignores events when nothing is subscribed and events for any key other than the one
    // subscribed. The state is compared by reference, so the callback fires for any different
    // state object.
    if (this.userKey == null || !Objects.equal(userKey, this.userKey)) {
      return;
    }
    if (this.presenceState != presenceState) {
      this.presenceState = presenceState;
      if (callback != null) {
        callback.onPresenceChanged(presenceState);
      }
    }
  }

  private static PresenceTextController createInstance(Injectable injector) {
    return new PresenceTextController(
        injector.getInstance(PresenceManager.class),
        injector.getInstance(ThreadSummaryResolver.class),
        injector.getInstance(ThreadParticipantCache.class),
        ActiveTimeFormatter.getInstance(injector),
        injector.getInstance(Resources.class),
        injector.getProvider(Boolean.class, IsNeueModeEnabled.class));
  }

  /**
   * Takes the latest of three timestamps: the manager's LastActive, the view model's time and the
   * participant cache's time. It then applies availability. Example: times of 1,000, 3,000 and
   * 2,000 give 3,000. Without a user or a manager record it returns 0, even when the other two
   * sources have times.
   */
  private long getLastActiveTime() {
    if (user != null) {
      final LastActive lastActive = presenceManager.getLastActive(user.getUserKey());
      if (lastActive != null) {
        long lastActiveTime = lastActive.getLastActiveTime();

        if (this.lastActiveTime > lastActiveTime) {
          lastActiveTime = this.lastActiveTime;
        }

        final Long lastReadTime = lastActiveCache.getTimestamp(user.getUserKey());
        if (lastReadTime != null && lastReadTime > lastActiveTime) {
          lastActiveTime = lastReadTime;
        }

        return ActiveTimeFormatter.adjustForAvailability(
            lastActiveTime, presenceState.getStatus());
      }
    }

    return 0;
  }

  private boolean isAvailable() {
    return presenceState.getStatus() == PresenceStatus.AVAILABLE;
  }

  private String getShortLastActiveText() {
    if (user == null) {
      return "";
    }

    return formatter.formatVerbose(getLastActiveTime());
  }

  private String getAbbreviatedLastActiveText() {
    if (user == null) {
      return "";
    }
    return formatter.formatAbbreviated(getLastActiveTime());
  }

  public final ParticipantInfo getParticipantInfo() {
    return participantInfo;
  }

  public final void setCallback(PresenceCallback callback) {
    this.callback = callback;
  }

  /**
   * Null clears the participant, user and time. The cached User is looked up before refreshUserKey
   * so that the text describes the new participant.
   */
  public final void setThreadViewModel(@Nullable ThreadViewModel threadViewModel) {
    this.threadViewModel = threadViewModel;
    if (this.threadViewModel != null) {
      participantInfo = this.threadViewModel.getParticipantInfo();
      lastActiveTime = this.threadViewModel.getLastActiveTime();
    } else {
      participantInfo = null;
      lastActiveTime = 0;
    }

    if (participantInfo != null) {
      user = userCache.getUser(participantInfo.getUserKey());
    } else {
      user = null;
    }
    refreshUserKey();
  }

  /**
   * Call with false when the view goes away so that the manager listener is released.
   */
  public final void setVisible(boolean isVisible) {
    this.isVisible = isVisible;
    refreshUserKey();
  }

  public final boolean hasParticipant() {
    return participantInfo != null;
  }

  public final PresenceState getPresenceState() {
    return presenceState;
  }

  /**
   * Returns text that describes the "presence" of the backing participant. Will include "active",
   * "mobile" and the "last active" timestamp as appropriate.
   */
  public final String getPresenceText() {
    // The checks run in order. An available user shows active now; otherwise a nonzero active time
    // uses the verbose formatter. Failing that, mobile text is shown only when neue mode is off,
    // and otherwise the result is null.
    if (isAvailable()) {
      return resources.getString(StringResources.presence_active_now);
    }

    if (getLastActiveTime() != 0) {
      return getShortLastActiveText();
    }

    if (presenceState.isOnMobile() && !neueModeEnabled.get()) {
      return resources.getString(StringResources.presence_mobile);
    }

    return null;
  }

  /**
   * Works like getPresenceText but uses the abbreviated time text and has no mobile fallback.
   */
  public final String getFullPresenceText() {
    if (isAvailable()) {
      return resources.getString(StringResources.presence_active_now);
    }

    final long time = getLastActiveTime();
    if (time != 0) {
      return getAbbreviatedLastActiveText();
    }

    return null;
  }
}
