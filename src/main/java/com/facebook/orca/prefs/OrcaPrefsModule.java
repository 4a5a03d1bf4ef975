/*
 * Declares two multi-bindings that other modules fill with contributors, and binds the debug-log
 * flag, the stickers cache and a debug config.
 */
package com.facebook.orca.prefs;

import android.content.Context;

import com.facebook.common.diagnostics.IsDebugLogsEnabled;
import com.facebook.debug.log.DebugLogPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.database.MessagesStore;
import com.facebook.orca.debug.DebugConfig;
import com.facebook.orca.stickers.StickersCache;
import com.facebook.prefs.contributors.CachePreferenceContributor;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * What the settings screens use: the sets of preferences that other parts contribute to the
 * internal settings, and the caches and switches those settings act on.
 */
public class OrcaPrefsModule extends AbstractModule {
  @Override
  protected void configure() {
    // Other modules add their contributors to these sets.
    declareMultiBinding(InternalPreferenceContributor.class);
    declareMultiBinding(CachePreferenceContributor.class);
    bind(Boolean.class).annotatedWith(IsDebugLogsEnabled.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // This binding has no singleton scope, so the flag is read from preferences on each lookup
        // and follows the stored value; unset means false.
        return getInstanceOf(FbSharedPreferences.class)
            .getBoolean(DebugLogPrefKeys.DEBUG_LOGS_ENABLED, false);
      }
    });
    bind(StickersCache.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Each lookup builds a new cache on a new MessagesStore over the context's content
        // resolver.
        return new StickersCache(
            new MessagesStore(getInstanceOf(Context.class).getContentResolver()));
      }
    });
    bind(DebugConfig.class).toInstance(new DebugConfig());
  }
}
