/*
 * Keeps the latest PresenceState and LastActive of each user in concurrent maps; updatePresence
 * writes them and the getters read them from any thread. Listeners are kept per user in a multimap
 * guarded by the instance lock. For each update, updatePresence copies that user's listeners under
 * the lock and posts one task to the UI executor, which calls each of them with the new state.
 */
package com.facebook.presence;

import com.facebook.user.model.LastActive;
import com.facebook.user.model.UserKey;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.SetMultimap;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * The presence of users as the push connection tells it, by user: their state and when they were
 * last active. Listeners of a user hear each new state on the UI thread.
 */
public class PresenceManager {
  private final Executor uiExecutor;
  private final Map<UserKey, PresenceState> states = Maps.newConcurrentMap();
  private final Map<UserKey, LastActive> lastActives = Maps.newConcurrentMap();
  /**
   * A set multimap, so adding the same listener twice for one user keeps a single entry, and one
   * remove drops it.
   */
  private final SetMultimap<UserKey, PresenceListener> listeners = HashMultimap.create();

  public PresenceManager(Executor uiExecutor) {
    this.uiExecutor = uiExecutor;
  }

  /** The user's state; {@link PresenceState#UNKNOWN} when none was heard. */
  public PresenceState getPresenceState(UserKey userKey) {
    PresenceState state = states.get(userKey);
    return state != null ? state : PresenceState.UNKNOWN;
  }

  /** When the user was last active; null when not known. */
  @Nullable
  public LastActive getLastActive(UserKey userKey) {
    return lastActives.get(userKey);
  }

  public synchronized void addListener(UserKey userKey, PresenceListener listener) {
    listeners.put(userKey, listener);
  }

  public synchronized void removeListener(UserKey userKey, PresenceListener listener) {
    listeners.remove(userKey, listener);
  }

  /**
   * The receiving end of a presence update: keeps the user's state, and the last-active time
   * when the update has one, and tells the user's listeners.
   */
  public void updatePresence(final UserKey userKey, final PresenceState state,
      @Nullable LastActive lastActive) {
    states.put(userKey, state);
    // An update without a time keeps the earlier last-active value rather than clearing it.
    if (lastActive != null) {
      lastActives.put(userKey, lastActive);
    }
    final ImmutableList<PresenceListener> told;
    synchronized (this) {
      // The snapshot is taken when the update arrives: a listener removed before the task runs is
      // still called once, and one added after the snapshot is not called for this update.
      told = ImmutableList.copyOf(listeners.get(userKey));
    }
    uiExecutor.execute(new Runnable() {
      @Override
      public void run() {
        for (PresenceListener listener : told) {
          listener.onPresenceChanged(userKey, state);
        }
      }
    });
  }
}
