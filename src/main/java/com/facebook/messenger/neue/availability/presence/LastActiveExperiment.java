/*
 * Parser for the last-active presence experiment. It fixes the mode to LAST_ACTIVE and inherits
 * parsing from PresenceExperiment.
 */
package com.facebook.messenger.neue.availability.presence;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

public class LastActiveExperiment extends PresenceExperiment {

  @Inject
  public LastActiveExperiment() {
    super(PresenceMode.LAST_ACTIVE);
  }

  private static LastActiveExperiment instance;

  private static LastActiveExperiment create() {
    return new LastActiveExperiment();
  }

  /**
   * Keeps one instance per process, created under the class lock inside the Singleton scope and
   * base context. Both scopes are exited in finally blocks, so a failed creation doesn't leave the
   * registry in Singleton scope.
   */
  public static LastActiveExperiment getInstance(Injectable mInjector) {
    synchronized (LastActiveExperiment.class) {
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
