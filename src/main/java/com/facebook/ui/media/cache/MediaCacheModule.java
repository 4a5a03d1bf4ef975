/*
 * Requires CacheModule, binds a single shared FileUtils instance, and binds the TriState qualified
 * by CacheShardingEnabled to UNSET.
 */
package com.facebook.ui.media.cache;

import com.facebook.cache.CacheModule;
import com.facebook.common.file.FileUtils;
import com.facebook.common.util.TriState;
import com.facebook.inject.AbstractModule;

/**
 * The media disk caches' file operations and their sharding switch (off unless set).
 */
public class MediaCacheModule extends AbstractModule {
  @Override
  protected void configure() {
    require(CacheModule.class);
    // Every injection of FileUtils receives this same instance.
    bind(FileUtils.class).toInstance(new FileUtils());
    bindValue(TriState.class).annotatedWith(CacheShardingEnabled.class).toInstance(TriState.UNSET);
  }
}
