/*
 * Implements FileCache over whichever CacheBackend the provider returns at each call, and does the
 * storage work inside that backend's runWith. Reads and inserts wrap resources as entries stamped
 * with the clock's current time. Each successful insert queues an eviction pass on the executor.
 * Eviction sorts entries by last access and works through the oldest ones while the total exceeds
 * a size limit or entries are older than the expiration. Trim and a low-disk event run the same
 * pass against the low-space limit, and IOExceptions in get and insert become null results.
 */
package com.facebook.ui.media.cache;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.cache.CacheEvent;
import com.facebook.common.binaryresource.BinaryResource;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A file cache on the backend its provider gives now, kept within its limits: after each insert
 * the least recently used and the expired entries are evicted in the background.
 */
public class ManagedFileCache<KeyT extends CacheKey> implements FileCache<KeyT> {
  /**
   * Its simple name prefixes the insert error category, giving ManagedFileCache_insert, and it is
   * the tag logged with eviction errors.
   */
  private static final Class<?> TAG = ManagedFileCache.class;

  /**
   * Asked for the backend on every operation, so each call works on whatever backend the provider
   * gives at that moment; isEnabled relies on this.
   */
  private final CacheProvider<KeyT> cacheProvider;
  private final ErrorReporter errorReporter;
  private final ExecutorService executor;
  private final Clock clock;
  private final String name;
  /**
   * Read on each use: the max size after inserts, the low-space size for trim, the expiration for
   * eviction, and whether write errors are reported.
   */
  private final CacheLimitConfig limits;
  private final CacheErrorLogger cacheErrorLogger;

  public ManagedFileCache(
      CacheProvider<KeyT> cacheProvider,
      ErrorReporter errorReporter,
      ExecutorService executor,
      AnalyticsEventFactory eventFactory,
      Clock clock,
      String name,
      CacheLimitConfig limits,
      CacheErrorLogger cacheErrorLogger) {
    this.cacheProvider = cacheProvider;
    this.errorReporter = errorReporter;
    this.executor = executor;
    this.clock = clock;
    this.name = name;
    this.limits = limits;
    this.cacheErrorLogger = cacheErrorLogger;
  }

  /** A storage call that may fail. */
  private interface StorageCall<KeyT, T> {
    T apply(CacheStorage<KeyT> storage) throws IOException;
  }

  /**
   * Lets a storage call throw IOException through runWith. The lambda wraps it in
   * UncheckedIOException and the catch unwraps it, so the caller receives the original checked
   * exception. An UncheckedIOException that escapes runWith for any other reason is unwrapped the
   * same way.
   */
  private static <KeyT extends CacheKey, T> T run(
      CacheBackend<KeyT> backend, final StorageCall<KeyT, T> call) throws IOException {
    try {
      return backend.runWith(storage -> {
        try {
          return call.apply(storage);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      });
    } catch (UncheckedIOException e) {
      throw e.getCause();
    }
  }

  @Override
  public final CacheEntry get(final KeyT key) {
    try {
      // A null resource becomes a null entry through entryOf; otherwise the entry's access time is
      // the moment of this call.
      return entryOf(run(cacheProvider.getCache(), storage -> storage.removeResource(key)));
    } catch (IOException e) {
      // The storage has logged why.
      return null;
    }
  }

  /**
   * Writes into a temporary file, outside the storage lock, then moves it into place.
   */
  @Override
  public final CacheEntry insert(final KeyT key, DataWriter writer) {
    // Fetched once so the two lookups and the write all use the same backend, even if the provider
    // switches backends meanwhile.
    CacheBackend<KeyT> backend = cacheProvider.getCache();
    try {
      final BinaryResource temporary = run(backend, storage -> storage.getResource(key));
      backend.put(key, temporary, writer);
      CacheEntry entry =
          entryOf(run(backend, storage -> storage.getResourceOrDefault(key, temporary)));
      // Queued only after all three steps succeed, so insert returns without waiting; an
      // IOException in any step skips eviction. The eviction reads the provider's backend again,
      // and that backend may differ from this one.
      executor.execute(() -> evict(limits.getMaxSize()));
      return entry;
    } catch (IOException e) {
      // Reporting is opt-in through the limits; in either case a failed insert returns null and
      // queues no eviction.
      if (limits.shouldWtfOnWriteError()) {
        errorReporter.report(TAG.getSimpleName() + "_insert", "Cannot write to " + name, e);
      }
      return null;
    }
  }

  @Override
  public final boolean contains(final KeyT key) {
    // Calls runWith directly rather than through run, so no IOException handling applies here.
    return cacheProvider.getCache().runWith(storage -> storage.containsKey(key));
  }

  @Override
  public final boolean isEnabled() {
    // The cache counts as disabled only while the provider hands out a NoOpCache, so the answer
    // can change between calls.
    return !(cacheProvider.getCache() instanceof NoOpCache);
  }

  @Override
  public final void clear() {
    cacheProvider.getCache().runWith(storage -> {
      for (Iterator<CacheEntry> entries = storage.entryIterator(); entries.hasNext(); ) {
        storage.getEntrySize(entries.next());
      }
      return null;
    });
  }

  @Override
  public final void trim() {
    // A negative low-space size turns trimming off; zero is accepted and asks evict to bring the
    // total down to 0 bytes.
    if (limits.getLowSpaceSize() >= 0) {
      evict(limits.getLowSpaceSize());
    }
  }

  @Override
  public final void handleEvent(CacheEvent event) {
    // Only LOW_DISK_SPACE leads to a trim; every other event is ignored.
    if (event == CacheEvent.LOW_DISK_SPACE) {
      trim();
    }
  }

  /** The cache reports nothing of its own. */
  @Override
  public final void setAnalyticsLogger(String tag, AnalyticsLogger logger) {
  }

  /**
   * Deletes the expired entries, and the least recently used ones while the cache holds more
   * than maxSize bytes.
   */
  private void evict(final long maxSize) {
    // A negative expiration disables age-based eviction, because no access time is older than the
    // Long.MIN_VALUE cutoff. Otherwise, with an expiration of 1000 and now at 5000, entries last
    // accessed before 4000 count as expired.
    final long expiration = limits.getExpirationMillis();
    final long expiredBefore = expiration < 0 ? Long.MIN_VALUE : clock.now() - expiration;
    cacheProvider.getCache().runWith(storage -> {
      // Copies the iterator into a list so the total can be summed and the entries sorted before
      // the loop handles any of them.
      List<CacheEntry> entries = Lists.newArrayList(storage.entryIterator());
      long size = 0;
      for (CacheEntry entry : entries) {
        size += entry.getSize();
      }
      // Oldest access first, so the loop starts at the least recently used entry.
      entries.sort(Comparator.comparingLong(CacheEntry::getLastAccessTime));
      for (CacheEntry entry : entries) {
        // Stopping here is sound: later entries were accessed no earlier than this one, so they
        // are not expired either, and the size only falls. Example: maxSize 100, entries of 60 and
        // 70 bytes, none expired. The first pass sees 130 > 100 and handles the 60-byte entry;
        // then 70 <= 100 ends the loop.
        if (size <= maxSize && entry.getLastAccessTime() >= expiredBefore) {
          break;
        }
        long freed = storage.getEntrySize(entry);
        // A negative result counts as a failure. It is logged and the size is left unchanged, and
        // the loop goes on to the next entry.
        if (freed < 0) {
          cacheErrorLogger.logError(
              CacheErrorCategory.EVICTION, TAG, "Cannot delete an entry of " + name, null);
        } else {
          // Subtracts the size the entry itself reports, not the value returned above.
          size -= entry.getSize();
        }
      }
      return null;
    });
  }

  /**
   * Null maps to null. The access time is fixed when the resource is wrapped, while the size and
   * the stream are read from the resource on each call.
   */
  private CacheEntry entryOf(final BinaryResource resource) {
    if (resource == null) {
      return null;
    }
    final long accessTime = clock.now();
    return new CacheEntry() {
      @Override
      public long getSize() {
        return resource.size();
      }

      @Override
      public long getLastAccessTime() {
        return accessTime;
      }

      @Override
      public InputStream openStream() throws IOException {
        return resource.openStream();
      }
    };
  }
}
