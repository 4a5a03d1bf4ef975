/*
 * Parser for the presence-everywhere experiment. It fixes the mode to PRESENCE_EVERYWHERE and
 * inherits parsing from PresenceExperiment.
 */
package com.facebook.messenger.neue.availability.presence;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

public class PresenceEverywhereExperiment extends PresenceExperiment {

  @Inject
  public PresenceEverywhereExperiment() {
    super(PresenceMode.PRESENCE_EVERYWHERE);
  }

  private static PresenceEverywhereExperiment instance;

  private static PresenceEverywhereExperiment create() {
    return new PresenceEverywhereExperiment();
  }

  /**
   * Keeps one instance per process, created under the class lock inside the Singleton scope and
   * base context. Both scopes are exited in finally blocks, so a failed creation or scope error
   * doesn't leave the registry in Singleton scope.
   */
  public static PresenceEverywhereExperiment getInstance(Injectable mInjector) {
    synchronized (PresenceEverywhereExperiment.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = mInjector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            mInjector.getApplicationInjector();
            instance = create();
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
      return instance;
    }
  }
}
