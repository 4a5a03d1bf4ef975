/*
 * Decides whether the low-memory behaviour is on by combining LowMemoryConfig's enabled flag with
 * experiment settings read through QuickExperimentController. getInstance creates one instance
 * lazily under a class lock, with the singleton and context scopes entered around construction and
 * exited in reverse order. Both dependencies come from the application injector.
 */
package com.facebook.common.lowmemory;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LowMemoryGate {

  private static LowMemoryGate instance;

  private LowMemoryConfig config;
  private QuickExperimentController experimentAdapter;

  @Inject
  public LowMemoryGate(LowMemoryConfig config, QuickExperimentController experimentAdapter) {
    this.config = config;
    this.experimentAdapter = experimentAdapter;
  }

  public static LowMemoryGate getInstance(Injectable injector) {
    synchronized (LowMemoryGate.class) {
      if (instance == null) {
        // The singleton is created inside the singleton scope and an entered context scope.
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope scope = injector.getInstanceOf(ContextScope.class);
          scope.enter();
          try {
            instance = create(injector.getApplicationInjector());
          } finally {
            scope.exit();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private LowMemorySettings loadSettings() {
    // The cast relies on getConfig returning what LowMemoryConfig.parse built, which is a
    // LowMemorySettings.
    return (LowMemorySettings) experimentAdapter.getConfig(config);
  }

  private static LowMemoryGate create(Injectable injector) {
    return new LowMemoryGate((LowMemoryConfig) LowMemoryConfig.getInstance(injector),
        injector.getInstanceOf(QuickExperimentController.class));
  }

  /**
   * When the config is enabled, exposure is logged and the settings are read again on every call.
   * When it is disabled, the result is true with no logging.
   */
  public boolean isLowMemoryEnabled() {
    if (config.isEnabled()) {
      experimentAdapter.logExposure(config);
      // Only divebarEnabled decides the answer; the other LowMemorySettings fields are not read
      // here.
      return loadSettings().divebarEnabled;
    } else {
      return true;
    }
  }
}
