/*
 * Reports the disk space used by an image cache's root directory under the name image_disk_cache.
 * Each report walks that folder again to get the current byte count.
 */
package com.facebook.ui.images.cache;

import com.facebook.analytics.periodicreporters.PeriodicReporter;
import com.facebook.filesystem.Filesystem;
import com.facebook.ui.media.cache.CacheProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

/**
 * Reports how many bytes a disk cache takes.
 */
public class PeriodicImageCache implements PeriodicReporter {
  private final CacheProvider cacheProvider;

  public PeriodicImageCache(CacheProvider cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public String getName() {
    return "image_disk_cache";
  }

  @Override
  public boolean hasPendingData() {
    // Always true, so the size is sent in every period, even when it has not changed since the
    // last one.
    return true;
  }

  @Override
  public JsonNode toJson() {
    return JsonNodeFactory.instance.objectNode()
        .put("bytes", Filesystem.getFolderSize(cacheProvider.getRootDirectory()));
  }
}
