/*
 * Decides whether a user was active within the last week by comparing the clock's current time
 * with the later of the user's last active and last seen times. One shared instance is created
 * lazily under a class lock, with the Singleton scope and a context scope entered around its
 * construction.
 */
package com.facebook.orca.contacts.util;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.user.model.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A utility class that checks whether a user has been recently active.
 */
public class RecentActivityChecker {
  /**
   * Seven days in milliseconds, 604,800,000; the long suffix keeps the product out of int
   * arithmetic.
   */
  private static final long RECENTLY_ACTIVE_TIME = 7 * 24 * 60 * 60 * 1000L; // one week
  private static RecentActivityChecker sInstance = null;

  private final Clock clock;

  @Inject
  public RecentActivityChecker(Clock clock) {
    this.clock = clock;
  }

  public static RecentActivityChecker getInstance(Injectable injectable) {
    synchronized (RecentActivityChecker.class) {
      // Checked while holding the lock, so concurrent first callers build only one instance.
      if (sInstance == null) {
        // The singleton is created inside the singleton scope with the application injector.
        ScopeRegistry userScopeRegistry = ScopeRegistry.get();
        userScopeRegistry.enter(Singleton.class);
        try {
          ContextScope userScope = injectable.getInstanceOf(ContextScope.class);
          userScope.enter();
          try {
            // Built from the application injector rather than the caller's, so the shared instance
            // is tied to no particular caller.
            sInstance = createInstance(injectable.getApplicationInjector());
          } finally {
            // The finally blocks leave the two scopes in reverse order of entry even when
            // construction throws.
            userScope.exit();
          }
        } finally {
          userScopeRegistry.exit(Singleton.class);
        }
      }
    }

    return sInstance;
  }

  private static RecentActivityChecker createInstance(Injectable injector) {
    return new RecentActivityChecker((Clock) ClockProvider.getInstance(injector));
  }

  public final boolean isRecentlyActive(User user) {
    // Users without a last active time are never recent, whatever their last seen time. Example:
    // now 1,000,000,000, last active 500,000,000, last seen 600,000,000 gives a gap of
    // 400,000,000, under one week, so true.
    return user.hasLastActiveTime() &&
        clock.now() - Math.max(user.getLastActiveTime(), user.getLastSeenTime()) < RECENTLY_ACTIVE_TIME;
  }
}
