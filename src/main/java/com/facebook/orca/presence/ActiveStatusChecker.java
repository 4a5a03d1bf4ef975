/*
 * Decides whether a user counts as active. The PresenceManager's tri-state active flag wins when
 * it is set; otherwise the user's Messenger-user flag stands in. The key-only variant must first
 * look the User up in ThreadSummaryResolver, and treats a user missing from it as inactive.
 * getInstance builds a new instance on each call.
 */
package com.facebook.orca.presence;

import com.facebook.common.util.TriState;
import com.facebook.inject.Injectable;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.presence.PresenceManager;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;

import javax.inject.Inject;

public final class ActiveStatusChecker {
  private final PresenceManager presenceManager;
  private final ThreadSummaryResolver userCache;

  @Inject
  public ActiveStatusChecker(PresenceManager presenceManager, ThreadSummaryResolver userCache) {
    this.presenceManager = presenceManager;
    this.userCache = userCache;
  }

  public static ActiveStatusChecker getInstance(Injectable injectable) {
    return createInstance(injectable);
  }

  private static ActiveStatusChecker createInstance(Injectable injectable) {
    return new ActiveStatusChecker(
        injectable.getInstance(PresenceManager.class),
        injectable.getInstance(ThreadSummaryResolver.class));
  }

  // Uses the presence state when it is known, else whether the user is a Messenger user.
  public final boolean isUserActive(User user) {
    TriState active = presenceManager.getPresenceState(user.getUserKey()).getActiveState();
    if (active.isSet()) {
      return active.asBoolean();
    } else {
      return user.isMessengerUser();
    }
  }

  /**
   * Follows the same rule as isUserActive but starts from only a key; it returns false when the
   * presence flag is unset and the resolver has no User for the key.
   */
  public final boolean isUserKeyActive(UserKey userKey) {
    TriState active = presenceManager.getPresenceState(userKey).getActiveState();
    if (active.isSet()) {
      return active.asBoolean();
    } else {
      User user = userCache.getUser(userKey);
      if (user != null) {
        return user.isMessengerUser();
      } else {
        return false;
      }
    }
  }
}
