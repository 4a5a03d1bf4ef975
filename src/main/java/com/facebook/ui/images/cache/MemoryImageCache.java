/*
 * A two-level image cache: an LruCache weighed in bitmap bytes sits in front of a FileCache of PNG
 * files. get tries memory, then the file, decoding through the serializer and promoting a hit into
 * memory. put stores in memory, then writes the file, and throws when the write yields no entry.
 * clear and clearUserData empty both levels, and the memory hit and miss counts feed the analytics
 * report.
 */
package com.facebook.ui.images.cache;

import android.util.LruCache;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.stats.AnalyticsStatsTracker;
import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.cache.CacheFileFactory;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.media.cache.CacheEntry;
import com.facebook.ui.media.cache.CacheEntrySerializer;
import com.facebook.ui.media.cache.CacheErrorCategory;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.CacheProviderKey;
import com.facebook.ui.media.cache.DiskCacheConfigBuilder;
import com.facebook.ui.media.cache.FileCache;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.IOException;

import javax.inject.Provider;

/**
 * Decoded images in memory, least recently used first out, in front of a file cache that keeps
 * them across runs. It goes with the user at logout, and reports its hits and misses.
 */
public class MemoryImageCache implements ImageCache, CacheProviderKey, AnalyticsLogger,
    UserDataCleaner {
  private static final Class<?> TAG = MemoryImageCache.class;

  private final AnalyticsStatsTracker statsTracker;
  private final DiskCacheConfigBuilder config;
  private final CacheFileFactory fileFactory;
  private final FileCache<ImageCacheEntry> fileCache;
  private final CacheEntrySerializer<ImageCacheEntry, CachedImage> serializer;
  private final CacheErrorLogger cacheErrorLogger;
  /**
   * Keyed by CacheRequest equality; its maximum comes from the config and entries weigh their
   * bitmap bytes, so the limit is a byte budget.
   */
  private final LruCache<CacheRequest, CachedImage> memory;

  public MemoryImageCache(
      Clock clock,
      AnalyticsEventFactory eventFactory,
      AnalyticsStatsTracker statsTracker,
      ErrorReporter errorReporter,
      DiskCacheConfigBuilder config,
      CacheFileFactory fileFactory,
      FileCache<ImageCacheEntry> fileCache,
      CacheEntrySerializer<ImageCacheEntry, CachedImage> serializer,
      CacheErrorLogger cacheErrorLogger) {
    this.statsTracker = statsTracker;
    this.config = config;
    this.fileFactory = fileFactory;
    this.fileCache = fileCache;
    this.serializer = serializer;
    this.cacheErrorLogger = cacheErrorLogger;
    this.memory = new LruCache<CacheRequest, CachedImage>(config.getMaxSize()) {
      @Override
      protected int sizeOf(CacheRequest key, CachedImage image) {
        // A 100 by 100 ARGB_8888 bitmap counts 40,000 bytes against the budget.
        return image.getBitmap().getByteCount();
      }
    };
  }

  /**
   * The memory cache takes an eighth of the app's memory class for full-size images and a
   * sixteenth for thumbnails.
   */
  public static DiskCacheConfigBuilder createCacheConfig(
      String name,
      String reportingName,
      boolean fullSize,
      int memoryClassMb,
      FbSharedPreferences prefs,
      Provider<Boolean> refreshAfterWrite,
      Provider<Integer> intermediateCacheRatio,
      Provider<ImageCacheStrategy> strategy) {
    // A 64 MB memory class gives 64*1024*1024/8 = 8,388,608 bytes for full-size images and
    // 4,194,304 for thumbnails; the int product overflows from a 2048 MB memory class upward.
    return new DiskCacheConfigBuilder()
        .setName(name)
        .setPrefix(reportingName)
        .setMaxSize(memoryClassMb * 1024 * 1024 / (fullSize ? 8 : 16))
        .setPrefsGate(prefs)
        .setEnabledSupplier(refreshAfterWrite)
        .setLimitSupplier(intermediateCacheRatio);
  }

  /**
   * Looks in memory, then in the file cache, which puts what it holds back into memory.
   */
  @Override
  public CachedImage get(CacheRequest key) {
    // LruCache.get counts a hit or a miss here; these memory counts are what toJson reports, while
    // file hits are counted separately.
    CachedImage image = memory.get(key);
    if (image == null) {
      image = readFile(fileFactory.createEntry(key));
      if (image != null) {
        // Promoting the file hit makes the next get for this key a memory hit, and may evict the
        // least recently used images.
        memory.put(key, image);
      }
    }
    return image;
  }

  private CachedImage readFile(ImageCacheEntry entry) {
    // No file for the key is a plain miss and logs nothing.
    CacheEntry file = fileCache.get(entry);
    if (file == null) {
      return null;
    }
    CachedImage image;
    try {
      image = serializer.readStream(entry, file);
    } catch (IOException e) {
      // A read failure is logged as I/O and returned as a miss, so get never throws for it.
      cacheErrorLogger.logKeyedError(entry, CacheErrorCategory.GENERIC_IO, TAG, "get", e);
      return null;
    }
    if (image == null) {
      // The file existed but did not decode; it is logged and treated as a miss.
      cacheErrorLogger.logKeyedError(entry, CacheErrorCategory.READ_DECODE, TAG, "get", null);
    } else {
      // File hits count under the config's prefix: prefix thumb gives the stat thumb_file_hits.
      statsTracker.increment(config.getPrefix() + "_file_hits", 1);
    }
    return image;
  }

  /**
   * Keeps the image in memory and writes it to the file cache; throws when it could not be
   * written.
   */
  @Override
  public void put(CacheRequest key, final CachedImage image) throws IOException {
    // Memory is updated first, so even when the file write fails the image stays cached for this
    // run.
    memory.put(key, image);
    final ImageCacheEntry entry = fileFactory.createEntry(key);
    // The lambda writes PNG data into the file cache's stream; a null result from insert means
    // nothing was stored.
    if (fileCache.insert(entry, out -> serializer.writeValue(entry, image, out)) == null) {
      throw new IOException("Cannot write " + entry.getDescription());
    }
  }

  @Override
  public void clear() {
    // evictAll empties memory but keeps its hit and miss counts, so hasPendingData and toJson
    // still report them.
    memory.evictAll();
    fileCache.clear();
  }

  @Override
  public void clearUserData() {
    clear();
  }

  @Override
  public String getName() {
    return config.getPrefix();
  }

  @Override
  public boolean hasPendingData() {
    // Becomes true after the first memory lookup and, since nothing here resets the counts, stays
    // true.
    return memory.hitCount() + memory.missCount() > 0;
  }

  @Override
  public JsonNode toJson() {
    // bytes is the current weighed size of memory, the sum of its bitmap byte counts, not the file
    // cache's size.
    return JsonNodeFactory.instance.objectNode()
        .put("hits", memory.hitCount())
        .put("misses", memory.missCount())
        .put("bytes", memory.size());
  }
}
