/*
 * Combines an internal and an external file cache into one. Reads try the internal tier first and,
 * when the external tier is enabled, fall back to it and copy any hit into the internal tier.
 * Inserts go to the internal tier at once and are copied to the external tier later, on an
 * executor, through CopyToExternalTask. Clearing, trimming, low-disk events and analytics setup
 * are passed to both tiers.
 */
package com.facebook.ui.media.cache;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.cache.CacheEvent;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.executors.DefaultExecutorServiceProvider;
import com.facebook.ui.media.cache.CacheEntry;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

/**
 * A simple two-tiered file cache.
 */
public class TieredFileCache<KeyT extends CacheKey> implements FileCache<KeyT> {
  private static final String TAG = TieredFileCache.class.getName();

  /**
   * Process-wide instance built lazily by getInstance under the class lock.
   */
  private static FileCache instance;

  private final FileCache<KeyT> internalCache;
  private final FileCache<KeyT> externalCache;

  private final ExecutorService executor;

  private final ErrorReporter errorReporter;

  private TieredFileCache(
      FileCache<KeyT> intrnlCache,
      FileCache<KeyT> extCache,
      ExecutorService executor,
      ErrorReporter errorReporter) {
    this.internalCache = intrnlCache;
    this.externalCache = extCache;
    this.executor = executor;
    this.errorReporter = errorReporter;
  }

  public static FileCache getInstance(Injectable injectable) {
    synchronized (TieredFileCache.class) {
      if (instance == null) {
        // Creation happens inside the Singleton scope and the base context, so the dependencies
        // resolved in create come from there; the finally blocks leave both in reverse order even
        // if creation throws.
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          final ContextScope contextScope = injectable.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = create(injectable.getInjectorRef());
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

  private static FileCache create(Injectable injectable) {
    return new TieredFileCache(
        injectable.getInstance(FileCache.class, ImageInternalFileCache.class),
        injectable.getInstance(FileCache.class, ImageExternalFileCache.class),
        (ExecutorService) DefaultExecutorServiceProvider.getInstance(injectable),
        injectable.getInstance(ErrorReporter.class));
  }

  private CacheEntry lookup(KeyT key) {
    CacheEntry entry = internalCache.get(key);
    // A miss in both tiers, or a disabled external tier, yields null.
    if (entry == null && isExternalEnabled()) {
      entry = externalCache.get(key);
      if (entry != null) {
        // The returned entry is the internal copy, so if copying fails this returns null even
        // though the external tier held the value.
        entry = copyToInternal(key, entry);
      }
    }
    return entry;
  }

  private CacheEntry copyToInternal(KeyT key, CacheEntry entry) {
    CacheEntry result = null;
    try {
      InputStream src = entry.openStream();
      try {
        BufferedInputStream bufferedSrc = new BufferedInputStream(src);
        try {
          // Streams the external bytes into the internal tier while the source is open; both
          // streams are closed afterwards, and an IOException is reported rather than thrown.
          result = internalCache.insert(key, DataWriters.fromStream(bufferedSrc));
        } finally {
          com.google.common.io.Closeables.closeQuietly(bufferedSrc);
        }
      } finally {
        com.google.common.io.Closeables.closeQuietly(src);
      }
    } catch (IOException e) {
      errorReporter.report(TAG + "_copyToInternal", "Failed to copy to internal", e);
    }
    return result;
  }

  private void scheduleCopyToExternal(KeyT key) {
    if (isExternalEnabled()) {
      // Runs asynchronously, so insert returns before the external copy exists.
      Preconditions.checkNotNull(executor.submit(new CopyToExternalTask(this, key)));
    }
  }

  private boolean isExternalEnabled() {
    return externalCache.isEnabled();
  }

  /**
   * Rereads the entry from the internal tier when the task runs; if it is gone by then, or the
   * insert never stored it, nothing is copied.
   */
  final void copyToExternal(KeyT key) {
    try {
      CacheEntry entry = internalCache.get(key);
      if (entry == null) {
        return;
      }

      InputStream src = entry.openStream();
      try {
        externalCache.insert(key, DataWriters.fromStream(src));
      } finally {
        com.google.common.io.Closeables.closeQuietly(src);
      }
    } catch (IOException e) {
      errorReporter.report(TAG + "_copyToExternal", "Failed to copy to external", e);
    }
  }

  @Override
  public final CacheEntry get(KeyT key) {
    return lookup(key);
  }

  @Override
  public final CacheEntry insert(KeyT key, DataWriter dataWriter) {
    CacheEntry result = internalCache.insert(key, dataWriter);
    scheduleCopyToExternal(key);
    return result;
  }

  @Override
  public final void handleEvent(CacheEvent lowDiskEvent) {
    internalCache.handleEvent(lowDiskEvent);
    externalCache.handleEvent(lowDiskEvent);
  }

  @Override
  public final void setAnalyticsLogger(String analyticsTag, AnalyticsLogger analyticsLogger) {
    // Suffixes keep the two tiers' stats apart; for example, tag "image" becomes "image_int" and
    // "image_ext".
    internalCache.setAnalyticsLogger(analyticsTag + "_int", analyticsLogger);
    externalCache.setAnalyticsLogger(analyticsTag + "_ext", analyticsLogger);
  }

  @Override
  public final boolean isEnabled() {
    // Reflects only the internal tier; the external tier may be disabled while this cache still
    // works.
    return internalCache.isEnabled();
  }

  @Override
  public final void clear() {
    internalCache.clear();
    externalCache.clear();
  }

  @Override
  public final boolean contains(KeyT key) {
    // Both tiers are queried every time, and the external tier is checked even when
    // isExternalEnabled is false.
    boolean isInternalHit = internalCache.contains(key);
    boolean isExternalHit = externalCache.contains(key);
    return isInternalHit || isExternalHit;
  }

  @Override
  public final void trim() {
    internalCache.trim();
    externalCache.trim();
  }
}
