/*
 * Robolectric tests for the media file caches. They cover DiskStorage's sharded layout, access
 * stamps and sweep under a ManagedFileCache size limit, and the choice between an encrypted
 * SD-card cache and internal storage for images. They also cover the rate-limited cache error
 * logger and its diagnostics buffer. The injector binds the clock, the fetch-logging switch and
 * the card switch to lambdas that read static fields, so a test steers time and settings by
 * assigning those fields. The clock is never reset between tests, so each test measures time from
 * its current value.
 */
package com.facebook.ui.media.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.auth.listener.AuthListener;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.file.FileUtils;
import com.facebook.common.time.Clock;
import com.facebook.common.util.HashUtil;
import com.facebook.common.util.TriState;
import com.facebook.crypto.nativelib.NativeCipherSupport;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.testing.AppInjector;
import com.facebook.ui.images.fetch.IsFetchImageLoggingEnabled;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.util.Providers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {
  private static final long MINUTE = 60 * 1000;
  /**
   * This is the number of blocks per megabyte for ShadowStatFs, so the storage sizes below can be
   * given in megabytes.
   */
  private static final int MB_BLOCKS = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;

  /**
   * The caches keep their collaborators in static singletons, so the test's switches are
   * static too: whichever test builds a singleton, it reads these.
   */
  private static volatile long now = 1500000000000L;
  private static volatile TriState fetchLogging = TriState.NO;
  private static volatile boolean cardEnabled = true;

  private final Application application = RuntimeEnvironment.getApplication();
  /**
   * Lambdas are bound rather than values, so each lookup reads the field as it is now and later
   * assignments take effect at once.
   */
  private final FbInjector injector = AppInjector.withModule(new AbstractModule() {
    @Override
    protected void configure() {
      bind(Clock.class).toInstance(() -> now);
      bind(TriState.class).annotatedWith(IsFetchImageLoggingEnabled.class)
          .toProvider(() -> fetchLogging);
      bind(Boolean.class).annotatedWith(IsMediaCacheInSdEnabled.class)
          .toProvider(() -> cardEnabled);
    }
  });

  private static CacheKey key(final String name) {
    return new CacheKey() {
      @Override
      public String getKeyString() {
        return name;
      }

      @Override
      public String getDescription() {
        return name;
      }
    };
  }

  private static byte[] bytes(int count, int value) {
    byte[] data = new byte[count];
    java.util.Arrays.fill(data, (byte) value);
    return data;
  }

  private static String shardOf(String id) {
    // The remainder is taken before abs, which keeps the folder name between 0 and 99; for
    // example, a hash of -7 gives 7.
    return String.valueOf(Math.abs(id.hashCode() % 100));
  }

  private static byte[] read(CacheEntry entry) throws IOException {
    return ByteStreams.toByteArray(entry.openStream());
  }

  @Test
  public void diskStorageKeepsEntriesInItsShardsAndSweepsStaleFiles() throws Exception {
    File root = new File(application.getCacheDir(), "disk");
    // The file sits under a folder for another storage version, so the test can show that
    // construction clears it.
    File otherVersion = new File(root, "ols100.0/stale.cnt");
    otherVersion.getParentFile().mkdirs();
    Files.write(bytes(1, 0), otherVersion);
    // Construction alone prepares the root, before any cache call, as the next asserts show.
    final DiskStorage<CacheKey> storage = new DiskStorage<CacheKey>(() -> now, root, 1,
        new HashShardingStrategy(), new FileUtils(), new ErrorReporter(),
        new CacheErrorLogger(() -> now, Providers.of(TriState.NO), new ErrorReporter(),
            new CacheDiagnostics(), null));
    // A root without the current version's folder is cleared.
    assertFalse(otherVersion.exists());
    File versionDirectory = new File(root, "ols100.1");
    assertTrue(versionDirectory.isDirectory());

    ManagedFileCache<CacheKey> cache = new ManagedFileCache<CacheKey>(
        new CacheProvider<CacheKey>() {
          @Override
          public CacheBackend<CacheKey> getCache() {
            return storage;
          }

          @Override
          public File getRootDirectory() {
            return storage.rootDirectory;
          }
        },
        new ErrorReporter(), MoreExecutors.newDirectExecutorService(), null, () -> now, "disk",
        new CacheLimitConfig(0, Providers.of(100L), Providers.of(100L), Providers.of(TriState.NO),
            null),
        null);

    CacheKey photo = key("photo");
    // The write time is captured because now keeps moving, and the stamp is checked against this
    // value later.
    long stored = now;
    assertArrayEquals(bytes(60, 1), read(cache.insert(photo, DataWriters.fromBytes(bytes(60, 1)))));
    // Each entry is stored as its hash with .cnt for the content and .lru for the access stamp, in
    // the shard chosen from that hash.
    String id = HashUtil.hashToString("photo".getBytes(StandardCharsets.UTF_8));
    File shard = new File(versionDirectory, shardOf(id));
    File content = new File(shard, id + ".cnt");
    File lru = new File(shard, id + ".lru");
    assertArrayEquals(bytes(60, 1), Files.toByteArray(content));
    assertEquals(stored, lru.lastModified());

    // A read within half an hour of the last access leaves the stamp; a later one moves it.
    now += 10 * MINUTE;
    assertArrayEquals(bytes(60, 1), read(cache.get(photo)));
    assertEquals(stored, lru.lastModified());
    // This is 40 minutes after the stored stamp, so contains() alone is enough to refresh it.
    now += 30 * MINUTE;
    assertTrue(cache.contains(photo));
    assertEquals(now, lru.lastModified());
    // A missing key gives null, not an exception.
    assertNull(cache.get(key("missing")));

    // The sweep removes orphans, old temp files, other files and empty shards, and keeps the
    // rest.
    File orphan = new File(new File(versionDirectory, shardOf("orphan")), "orphan.lru");
    orphan.getParentFile().mkdirs();
    File oldTemp = new File(shard, id + ".123.tmp");
    File newTemp = new File(shard, id + ".456.tmp");
    File stray = new File(root, "stray.txt");
    File emptyShard = new File(versionDirectory, shardOf("empty"));
    for (File file : new File[] {orphan, oldTemp, newTemp, stray}) {
      Files.write(bytes(1, 0), file);
    }
    // These ages sit one minute either side of the 30-minute age at which temp files are swept.
    oldTemp.setLastModified(now - 31 * MINUTE);
    newTemp.setLastModified(now - 29 * MINUTE);
    emptyShard.mkdirs();
    // Flushing the storage runs the sweep that is checked below.
    storage.runWith(storage1 -> {
      storage1.flush();
      return null;
    });
    assertFalse(orphan.exists());
    assertFalse(oldTemp.exists());
    assertFalse(stray.exists());
    assertFalse(emptyShard.exists());
    assertTrue(newTemp.exists());
    assertTrue(content.exists());

    // Over its 100 bytes, the cache drops the entry used longest ago.
    now += MINUTE;
    // 60 + 60 = 120 bytes exceeds the 100-byte limit, so photo is evicted together with its .lru
    // stamp.
    cache.insert(key("second"), DataWriters.fromBytes(bytes(60, 2)));
    assertNull(cache.get(photo));
    assertFalse(lru.exists());
    assertArrayEquals(bytes(60, 2), read(cache.get(key("second"))));

    cache.clear();
    assertNull(cache.get(key("second")));
    storage.runWith(storage1 -> {
      storage1.close();
      return null;
    });
    // Closing after clear leaves the root empty, the versioned folder included.
    assertEquals(0, root.list().length);
  }

  private static void setStorage(int internalMb, int externalMb) {
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, internalMb * MB_BLOCKS,
        internalMb * MB_BLOCKS);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000,
        externalMb * MB_BLOCKS, externalMb * MB_BLOCKS);
  }

  @Test
  public void imageCachesTakeTheCardOnlyWhenTheyMayAndEncryptThere() throws Exception {
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Internal storage short of 300 MB, and the card has more: the card is used, encrypted.
    setStorage(100, 1000);
    // The checks run on every getCache() call, not just once, so this same provider later switches
    // between encrypted and no-op as conditions change.
    CacheProvider card = ImageCache.getSdCardInstance(injector);
    assertTrue(card.getCache() instanceof EncryptedCacheBackend);
    assertEquals(new File(application.getExternalCacheDir(), "image"), card.getRootDirectory());

    FileCache<CacheKey> tiers = TieredImageFileCache.getInstance(injector);
    AnalyticsAsyncLogger counters = AnalyticsAsyncLogger.getInstance(injector);
    byte[] secret = "a secret picture".getBytes(StandardCharsets.UTF_8);
    assertArrayEquals(secret, read(tiers.insert(key("picture"), DataWriters.fromBytes(secret))));
    assertEquals(1, counters.get("filecache_writing_external_count"));
    assertEquals(secret.length, counters.get("filecache_writing_external_size"));
    assertEquals(0, counters.get("filecache_writing_internal_count"));
    assertArrayEquals(secret, read(tiers.get(key("picture"))));
    File onCard = new File(card.getRootDirectory(), "Simple.1/"
        + HashUtil.hashToString("picture".getBytes(StandardCharsets.UTF_8)) + ".cnt");
    assertEquals(secret.length + 36, onCard.length());
    // ISO-8859-1 maps each byte to one character, so the search looks at the raw bytes of the
    // file.
    assertFalse(new String(Files.toByteArray(onCard), StandardCharsets.ISO_8859_1)
        .contains("secret"));

    // Each of these keeps the card out, and the first drops what was on it.
    cardEnabled = false;
    assertTrue(card.getCache() instanceof NoOpCache);
    assertFalse(onCard.exists());
    cardEnabled = true;
    assertTrue(card.getCache() instanceof EncryptedCacheBackend);
    // With 400 MB internal there is enough space, so the card is refused even though it has more.
    setStorage(400, 1000);
    assertTrue(card.getCache() instanceof NoOpCache);
    // At 50 MB the card has less than the 100 MB internal, so it is refused.
    setStorage(100, 50);
    assertTrue(card.getCache() instanceof NoOpCache);
    setStorage(100, 1000);
    // The sizes are back to 100 and 1000 MB, so here only the unmounted state refuses the card.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    assertTrue(card.getCache() instanceof NoOpCache);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Reflection switches off the cipher support flag, and without a cipher the card is refused
    // rather than used.
    java.lang.reflect.Field available = NativeCipherSupport.class.getDeclaredField("available");
    available.setAccessible(true);
    available.set(NativeCipherSupport.getInstance(injector), false);
    assertTrue(card.getCache() instanceof NoOpCache);
    // The flag is restored so later tests see cipher support available again.
    available.set(NativeCipherSupport.getInstance(injector), true);

    // Without the card, writes go to internal storage, where reads find them.
    cardEnabled = false;
    // The earlier copy went away with the card, so internal storage has nothing for this key yet.
    assertNull(tiers.get(key("picture")));
    tiers.insert(key("picture"), DataWriters.fromBytes(secret));
    assertEquals(1, counters.get("filecache_writing_internal_count"));
    // The external count stays at 1, because this write went only to internal storage.
    assertEquals(1, counters.get("filecache_writing_external_count"));
    assertTrue(tiers.contains(key("picture")));
    assertArrayEquals(secret, read(tiers.get(key("picture"))));
    assertTrue(new File(application.getCacheDir(), "image/Simple.1").list().length > 0);
  }

  @Test
  public void errorLoggerReportsOncePerCategoryAndWindowAndKeepsEveryLine() {
    CacheErrorLogger logger = CacheErrorLogger.getInstance(injector);
    // The switch is set after getInstance and still takes effect, since the binding is read each
    // time it is used.
    fetchLogging = TriState.YES;
    logger.logError(CacheErrorCategory.EVICTION, DiskStorage.class, "full", null);
    logger.logError(CacheErrorCategory.EVICTION, DiskStorage.class, "still full", null);
    // This is a different category, so it is reported despite the eviction just before it.
    logger.logError(CacheErrorCategory.DELETE_FILE, DiskStorage.class, "locked", null);
    now += 30 * MINUTE;
    // Exactly 30 minutes after the first report is still inside the window and goes unreported.
    // One millisecond later a new window opens.
    logger.logError(CacheErrorCategory.EVICTION, DiskStorage.class, "at the window's end", null);
    now += 1;
    logger.logKeyedError(key("photo"), CacheErrorCategory.EVICTION, DiskStorage.class,
        "after the window", new IOException("disk"));
    // Logging is reset to off so that tests run later start from that state.
    fetchLogging = TriState.NO;
    now += 60 * MINUTE;
    // With logging switched off nothing reaches the log, though the diagnostics below still keep
    // the line.
    logger.logError(CacheErrorCategory.EVICTION, DiskStorage.class, "logging off", null);

    List<ShadowLog.LogItem> evictions = ShadowLog.getLogsForTag("MEDIACACHE_ERROR_EVICTION");
    assertEquals(2, evictions.size());
    String className = DiskStorage.class.getName();
    // A report starts with the class name, a colon and the message, and a cache_log section
    // follows on later lines.
    assertTrue(evictions.get(0).msg.startsWith(className + ":full\n"));
    assertTrue(evictions.get(0).msg.contains("\ncache_log: "));
    assertTrue(evictions.get(1).msg.startsWith(className + ":after the window"));
    assertEquals("disk", evictions.get(1).throwable.getMessage());
    assertEquals(1, ShadowLog.getLogsForTag("MEDIACACHE_ERROR_DELETE_FILE").size());
    // The keyed error reached the listeners: the fetch coordinator.
    assertEquals(1, ShadowLog.getLogsForTag("ImageFetchCoordinator").size());

    // Each diagnostics line reads: tag, then the throwable or null, then class:message.
    String log = CacheDiagnostics.getInstance(injector).describeError(null);
    assertTrue(log.contains("MEDIACACHE_ERROR_EVICTION null " + className + ":logging off"));
    assertTrue(log.contains("MEDIACACHE_ERROR_EVICTION java.io.IOException: disk "
        + className + ":after the window"));
    for (int i = 0; i < 25; i++) {
      logger.logError(CacheErrorCategory.OTHER, DiskStorage.class, "line " + i, null);
    }
    log = CacheDiagnostics.getInstance(injector).describeError(null);
    assertEquals(20, log.split("\n").length);
    assertTrue(log.endsWith("line 24"));
  }
}
