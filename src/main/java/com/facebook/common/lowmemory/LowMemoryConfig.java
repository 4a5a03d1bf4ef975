/*
 * Copies DiagnosticsConfig's enabled flag once, at construction, and parses the low-memory
 * quick-experiment parameters into LowMemorySettings. getInstance builds one process-wide instance
 * lazily under a class lock. It enters the singleton scope and then a context scope around
 * construction, and its finally blocks exit them in reverse order, even when construction throws.
 */
package com.facebook.common.lowmemory;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.common.diagnostics.DiagnosticsConfig;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LowMemoryConfig implements QuickExperimentParser {

  private static LowMemoryConfig instance;
  private boolean enabled;

  @Inject
  public LowMemoryConfig(DiagnosticsConfig debugConfig) {
    this.enabled = debugConfig.isEnabled();
  }

  public static LowMemoryConfig getInstance(Injectable injectable) {
    // The null check and the creation both run under the class lock, so concurrent first callers
    // all get the same instance.
    synchronized (LowMemoryConfig.class) {
      if (instance == null) {
        // The singleton is created inside the singleton scope and an entered context scope.
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope scope = injectable.getInstanceOf(ContextScope.class);
          scope.enter();
          try {
            injectable.getApplicationInjector();
            instance = create();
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

  private static LowMemoryConfig create() {
    // Takes DiagnosticsConfig from its own static getInstance rather than from the injector passed
    // to getInstance.
    return new LowMemoryConfig((DiagnosticsConfig) DiagnosticsConfig.getInstance());
  }

  @Override
  public Object parse(QuickExperimentParameters qe) {
    // The second getBoolean argument is the fallback value: true for divebar, nearby and view
    // recycling, false for activity trimming. The argument order must match LowMemorySettings'
    // constructor.
    return new LowMemorySettings(
      qe.getBoolean("enable_divebar", true),
      qe.getBoolean("enable_nearby", true),
      qe.getBoolean("enable_view_recycling", true),
      qe.getBoolean("enable_activity_trimming", false));
  }

  public boolean isEnabled() {
    return enabled;
  }
}
