/*
 * Recomputes the limit on each get from the free space that StorageStats reports for external
 * storage, using integer division: 1,000,000,005 gives 100,000,000.
 */
package com.facebook.ui.images.cache;

import com.facebook.common.storage.StorageStats;
import com.facebook.common.storage.StorageType;

import javax.inject.Provider;

/**
 * The size limit of the cache on the SD card: a tenth of the space free on it.
 */
public class CacheStatsProvider implements Provider<Long> {
  private final StorageStats storageStats;

  public CacheStatsProvider(StorageStats storageStats) {
    this.storageStats = storageStats;
  }

  @Override
  public Long get() {
    return storageStats.getAvailableSpace(StorageType.EXTERNAL) / 10;
  }
}
