/*
 * Turns a last-active timestamp in epoch milliseconds into localized text in three styles:
 * verbose, abbreviated and short. adjustForAvailability first moves the time to now for an
 * available user, or to 0 for one idle past the limit. formatLastActive picks the style from a
 * LastActiveFormat. Each style splits the elapsed time into whole seconds, minutes, hours and days
 * and picks the coarsest string that fits. A timestamp of 0 means unknown and yields null in every
 * style, and getInstance keeps one shared instance built lazily under a class lock.
 */
package com.facebook.orca.presence;

import android.content.res.Resources;

import com.facebook.StringResources;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.presence.PresenceState;
import com.facebook.presence.PresenceStatus;
import com.facebook.user.model.LastActive;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ActiveTimeFormatter {
  private final Resources resources;

  @Inject
  public ActiveTimeFormatter(Resources resources) {
    this.resources = resources;
  }
  
  /**
   * Zero passes through unchanged so an unknown time stays unknown. Example: a user last seen five
   * days ago who is not AVAILABLE gets 0, so the formatters return null. An AVAILABLE user gets
   * the current time, which formats as under a minute ago.
   */
  public static long adjustForAvailability(long lastActiveTime, PresenceStatus presenceStatus) {
    if (lastActiveTime == 0) {
      return lastActiveTime;
    }
    long timeDiff = System.currentTimeMillis() - lastActiveTime;
    if (presenceStatus == PresenceStatus.AVAILABLE) {
      lastActiveTime = System.currentTimeMillis();
    } else if (timeDiff > 345600000L) {
      // older than four days
      lastActiveTime = 0;
    }

    return lastActiveTime;
  }

  private static ActiveTimeFormatter instance;

  /**
   * The Singleton scope and base context are entered before building so Resources come from the
   * application injector. The finally blocks leave them in reverse order even if creation throws.
   */
  public static ActiveTimeFormatter getInstance(Injectable injector) {
    synchronized (ActiveTimeFormatter.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = createInstance(injector.getApplicationInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static ActiveTimeFormatter createInstance(Injectable injector) {
    return new ActiveTimeFormatter(injector.getInstance(Resources.class));
  }

  /**
   * Under a minute is reported as one minute, so the short style never says zero. A timestamp in
   * the future gives negative seconds and also lands in that first branch.
   */
  private String formatShortLastActive(final long lastActiveTime) {
    if (lastActiveTime == 0L) {
      return null;
    }

    final long now = System.currentTimeMillis();
    final int numSeconds = (int) ((now - lastActiveTime) / 1000L);
    final int numMinutes = numSeconds / 60;
    final int numHours = numMinutes / 60;
    final int numDays = numHours / 24;

    if (numSeconds < 60) {
      return resources.getString(StringResources.short_active_x_mins_ago, 1);
    } else if (numMinutes < 60) {
      return resources.getString(StringResources.short_active_x_mins_ago, numMinutes);
    } else if (numHours < 24) {
      return resources.getString(StringResources.short_active_x_hours_ago, numHours);
    } else {
      return resources.getString(StringResources.short_active_x_days_ago, numDays);
    }
  }

  public final String formatVerbose(long lastActiveTime) {
    if (lastActiveTime == 0L) {
      return null;
    }

    final long now = System.currentTimeMillis();
    final int numSeconds = (int) ((now - lastActiveTime) / 1000L);
    final int numMinutes = numSeconds / 60;
    final int numHours = numMinutes / 60;
    final int numDays = numHours / 24;

    // Example: 90 seconds gives one minute and the one-minute string. 3,700 seconds gives 61
    // minutes, which is one hour and the one-hour string. 100,000 seconds gives 27 hours, which is
    // one day.
    if (numSeconds < 60) {
      return resources.getString(StringResources.presence_active_now);
    } else if (numMinutes == 1) {
      return resources.getString(StringResources.presence_active_one_min_ago);
    } else if (numMinutes < 60) {
      return resources.getString(StringResources.presence_active_x_mins_ago, numMinutes);
    } else if (numHours == 1) {
      return resources.getString(StringResources.presence_active_one_hour_ago);
    } else if (numHours < 24) {
      return resources.getString(StringResources.presence_active_x_hours_ago, numHours);
    } else if (numDays == 1) {
      return resources.getString(StringResources.presence_active_one_day_ago);
    } else {
      return resources.getString(StringResources.presence_active_x_days_ago, numDays);
    }
  }

  public final String formatLastActive(
      LastActive lastActive, PresenceState presenceState, LastActiveFormat lastActiveFormat) {
    // With no LastActive record, only an available user in the verbose style gets text; every
    // other case returns null.
    if (lastActive == null) {
      if (presenceState.getStatus() == PresenceStatus.AVAILABLE &&
          lastActiveFormat == LastActiveFormat.VERBOSE) {
        return resources.getString(StringResources.presence_active_now);
      }
      return null;
    }

    long lastActiveTime = 0;
    if(lastActive != null) {
      lastActiveTime = lastActive.getLastActiveTime();
    }

    // Adjusting first means an available user is reported as current whatever the stored time
    // says.
    lastActiveTime = ActiveTimeFormatter
        .adjustForAvailability(lastActiveTime, presenceState.getStatus());

    if (LastActiveFormat.SHORT == lastActiveFormat) {
      return formatShortLastActive(lastActiveTime);
    }

    if (LastActiveFormat.ABBREVIATED == lastActiveFormat) {
      return formatAbbreviated(lastActiveTime);
    }

    return formatVerbose(lastActiveTime);
  }

  public final String formatAbbreviated(final long lastActiveTime) {
    if (lastActiveTime == 0L) {
      return null;
    }
    final long now = System.currentTimeMillis();
    final int numSeconds = (int) ((now - lastActiveTime) / 1000L);
    final int numMinutes = numSeconds / 60;
    final int numHours = numMinutes / 60;
    final int numDays = numHours / 24;

    if (numSeconds < 60) {
      return resources.getString(StringResources.abbreviated_active_x_mins_ago, 1);
    } else if (numMinutes < 60) {
      return resources.getString(StringResources.abbreviated_active_x_mins_ago, numMinutes);
    } else if (numHours < 24) {
      return resources.getString(StringResources.abbreviated_active_x_hours_ago, numHours);
    } else {
      return resources.getString(StringResources.abbreviated_active_x_days_ago, numDays);
    }
  }
}
