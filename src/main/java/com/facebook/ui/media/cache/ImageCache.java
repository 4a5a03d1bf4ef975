package com.facebook.ui.media.cache;

import android.content.Context;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.file.CreateDirectoryException;
import com.facebook.common.file.FileUtils;
import com.facebook.common.file.FileTree;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.storage.StorageStats;
import com.facebook.common.storage.StorageType;
import com.facebook.common.util.TriState;
import com.facebook.crypto.CryptoStreamFactory;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * A CacheProvider implementation that will return the best cache instance based
 * on the availability of SD cards, the configuration of the application, and
 * various dynamic configuration options.
 */
public class ImageCache<KeyT extends CacheKey> implements CacheProvider<KeyT> {

  /**
   * Used as the log tag by this class and by ExternalStorageStateProvider.
   */
  public static final Class<?> TAG = ImageCache.class;

  /**
   * Holder for the singleton instances; created on demand.
   */
  private static CacheProvider sInstance;
  /**
   * Kept apart from sInstance so the internal cache and the SD card cache can coexist, each with
   * its own state.
   */
  private static CacheProvider sSdCardInstance;

  /**
   * Handed out by the SD card instance whenever the card cannot be used, so callers always get a
   * non-null backend.
   */
  @VisibleForTesting final CacheBackend<KeyT> noOpCache = new NoOpCache<KeyT>();

  private final Context context;
  private final boolean useExternalStorage;
  private final int version;
  private final String cacheDirName;
  private final Provider<TriState> shardingFlag;
  private final Provider<Boolean> sdEnabledProvider;
  private final Provider<Boolean> sdMountedProvider;
  private final FileUtils fileManager;
  private final StorageStats storageInfo;
  private final CryptoStreamFactory cryptoEnabler;
  private final Clock clock;
  private final ErrorReporter errorReporter;
  private final CacheErrorLogger cacheParams;

  /**
   * Always replaced as a whole, never mutated, so a reader that copies it once sees cache,
   * directory and flags from the same setup.
   */
  @VisibleForTesting volatile CacheState state;

  public ImageCache(
      Context context,
      boolean useExternalStorage,
      String cacheDirName,
      Provider<TriState> shardingFlag,
      Provider<Boolean> sdEnabledProvider,
      FileUtils fileManager,
      StorageStats storageInfo,
      CryptoStreamFactory cryptoEnabler,
      Clock clock,
      ErrorReporter errorReporter,
      CacheErrorLogger cacheParams) {
    // Uses the Environment-backed mount check; the private constructor lets another provider be
    // passed in.
    this(context, useExternalStorage, cacheDirName, shardingFlag, sdEnabledProvider,
        new ExternalStorageStateProvider(),
        fileManager, storageInfo, cryptoEnabler, clock, errorReporter,
        cacheParams);
  }

  @VisibleForTesting
  private ImageCache(
      Context context,
      boolean useExternalStorage,
      String cacheDirName,
      Provider<TriState> shardingFlag,
      Provider<Boolean> sdEnabledProvider,
      Provider<Boolean> sdMountedProvider,
      FileUtils fileManager,
      StorageStats storageInfo,
      CryptoStreamFactory cryptoEnabler,
      Clock clock,
      ErrorReporter errorReporter,
      CacheErrorLogger cacheParams) {
    this.context = context;
    this.useExternalStorage = useExternalStorage;
    // Passed to DiskStorage as its version.
    version = 1;
    this.cacheDirName = cacheDirName;
    this.shardingFlag = shardingFlag;
    this.sdEnabledProvider = sdEnabledProvider;
    this.sdMountedProvider = sdMountedProvider;
    this.fileManager = fileManager;
    this.storageInfo = storageInfo;
    this.cryptoEnabler = cryptoEnabler;
    this.clock = clock;
    this.errorReporter = errorReporter;
    this.cacheParams = cacheParams;
    // Starts with no cache, so the first getCache() always builds one.
    state = new CacheState(this, null, null, false, false);
  }

  /**
   * Get the singleton instance of the cache to be used by any internal clients.
   * @param injector the injector to be used to construct the instance if
   * necessary.
   * @return the cache instance, which may be on the SD card or on internal
   *         storage, depending on availability and configuration values.
   */
  public static CacheProvider getInstance(Injectable injector) {
    // Creation runs under the class lock, so concurrent first calls build only one instance.
    synchronized (ImageCache.class) {
      if (sInstance == null) {
        // Enter base context when requesting the singleton so that it is
        // created with the application context.
        ScopeRegistry scopes = ScopeRegistry.getInstance();
        // Each enter is paired with an exit or pop in a finally block, so the scopes unwind even
        // if creation throws. sInstance then stays null and the next call retries.
        scopes.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            sInstance = createInternalCache(injector.getApplicationInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopes.exitScope(Singleton.class);
        }
      }
    }

    return sInstance;
  }

  @VisibleForTesting
  private void createRootDirectory(File rootDirectory) {
    try {
      // A failure is logged, then rethrown unchecked so getCache() stays free of checked
      // exceptions. state is not replaced, so the next getCache() tries again.
      fileManager.mkdirs(rootDirectory);
    } catch (CreateDirectoryException ioe) {
      cacheParams.logError(
          CacheErrorCategory.WRITE_CREATE_DIR,
          TAG,
          "createRootDirectoryIfNecessary",
          ioe);
      // The return value is never used. The throw lets the compiler see that this branch ends
      // here.
      throw ImageCache.<RuntimeException>sneakyThrow(ioe);
    }
    DebugLog.debug(TAG, "Created cache directory %s", rootDirectory.getAbsolutePath());
  }

  /**
   * Get the singleton instance of the SD card cache.  Internal clients should
   * use {@link #getInstance(Injectable)}.
   * @param injector the injector to be used to construct the instance if
   * necessary.
   * @return the SD card cache instance.
   */
  public static CacheProvider getSdCardInstance(Injectable injector) {
    synchronized (ImageCache.class) {
      if (sSdCardInstance == null) {
        // Enter base context when requesting the singleton so that it is
        // created with the application context.
        ScopeRegistry scopes = ScopeRegistry.getInstance();
        scopes.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            sSdCardInstance = createSdCardCache(injector.getApplicationInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopes.exitScope(Singleton.class);
        }
      }
    }

    return sSdCardInstance;
  }

  private static CacheProvider createInternalCache(Injectable injector) {
    return new ImageCache<CacheKey>(
        injector.getInstance(Context.class),
        false,
        "image",
        injector.getProvider(TriState.class, CacheShardingEnabled.class),
        injector.getProvider(Boolean.class, IsMediaCacheInSdEnabled.class),
        injector.getInstance(FileUtils.class),
        (StorageStats) StorageStats.getInstance(injector),
        injector.getInstance(CryptoStreamFactory.class),
        (Clock) ClockProvider.getInstance(injector),
        injector.getInstance(ErrorReporter.class),
        (CacheErrorLogger) CacheErrorLogger.getInstance(injector));
  }

  @VisibleForTesting
  private boolean isRecreateNeeded() {
    // Reads the volatile field once so every check below tests the same snapshot.
    CacheState state = this.state;

    // Always recreate if cache is null, needs sharding check, or needs SD card
    // check.
    if (state.cache == null ||
        state.directory == null ||
        !state.directory.exists() ||
        (shardingFlag.get().asBoolean(false) != state.shardingEnabled) ||
        (useExternalStorage && (state.onSdCard != shouldUseSdCard()))) {
      return true;
    }

    return false;
  }

  private static CacheProvider createSdCardCache(Injectable injector) {
    return new ImageCache<CacheKey>(
        injector.getInstance(Context.class),
        true,
        "image",
        injector.getProvider(TriState.class, CacheShardingEnabled.class),
        injector.getProvider(Boolean.class, IsMediaCacheInSdEnabled.class),
        injector.getInstance(FileUtils.class),
        (StorageStats) StorageStats.getInstance(injector),
        injector.getInstance(CryptoStreamFactory.class),
        (Clock) ClockProvider.getInstance(injector),
        injector.getInstance(ErrorReporter.class),
        (CacheErrorLogger) CacheErrorLogger.getInstance(injector));
  }

  /**
   * Determine if the SD card is mounted, the current application configuration
   * supports use of the SD card, and the dynamic configuration options set by
   * the user have enabled SD card use.
   * @return true if the SD card can be used as a cache.
   */
  @VisibleForTesting
  private boolean shouldUseSdCard() {
    if (!useExternalStorage) {
      return false;
    } else if (!sdMountedProvider.get()) {
      DebugLog.debug(TAG, "No SD card is mounted, using internal storage.");
      return false;
    }

    // Check the internal storage first, and if there's already sufficient
    // space, don't use the SD card.
    if (!isInternalStorageLow()) {
      DebugLog.debug(TAG, "Internal memory contains sufficient space, using internal storage.");
      return false;
    } else if (hasMoreInternalSpace()) {
      DebugLog.debug(TAG, "Internal memory contains more free space than external, "
          + "using internal storage.");
      return false;
    }

    if (!cryptoEnabler.isAvailable()) {
      return false;
    }

    return sdEnabledProvider.get();
  }

  @VisibleForTesting
  private void deleteOldCache() {
    if (state.cache != null) {
      // Removes the files of the backend that is about to be replaced, using the old state's
      // directory.
      FileTree.deleteRecursively(state.directory);
    }
  }

  @VisibleForTesting
  private void recreateCache() {
    File rootDirectory = getRootDirectory();

    // For the internal instance this is always false, so it gets a plain, unencrypted DiskStorage
    // under getCacheDir().
    boolean creatingSdCache = shouldUseSdCard();
    if (useExternalStorage && !creatingSdCache) {
      // The SD card instance does not fall back to internal storage. It serves a cache that stores
      // nothing and makes no directory.
      state = new CacheState(this, rootDirectory, noOpCache, false, false);
      return;
    }

    createRootDirectory(rootDirectory);
    // The flag is read again here and saved in the new state, so a later change to it triggers a
    // rebuild.
    boolean shardingEnabled = shardingFlag.get().asBoolean(false);
    ShardingStrategy sharding;
    if (shardingEnabled) {
      sharding = new HashShardingStrategy();
    } else {
      sharding = new SimpleShardingStrategy();
    }

    CacheBackend<KeyT> backend;
    backend = new DiskStorage<KeyT>(
          clock,
          rootDirectory, version, sharding, fileManager, errorReporter, cacheParams);

    if (creatingSdCache) {
      // Only backends on the SD card are wrapped for encryption.
      backend = new EncryptedCacheBackend<KeyT>(backend, cryptoEnabler, cacheParams);
    }

    state = new CacheState(this, rootDirectory, backend, shardingEnabled, creatingSdCache);
  }

  /**
   * @return true if there is less than 300 MB of memory available on the
   * device's internal storage. Always returns false if {@link StorageStats}
   * is not available.
   */
  @VisibleForTesting
  private boolean isInternalStorageLow() {
    // 314572800 bytes = 300 * 1024 * 1024, the 300 MB threshold.
    return storageInfo != null &&
        !storageInfo.hasAvailableSpace(StorageType.INTERNAL, 314572800L);
  }

  /**
   * @return true if there is more space free on the internal memory than on an
   * external sd card, if such a card exists. Always returns true if
   * {@link StorageStats} is not available.
   */
  @VisibleForTesting
  private boolean hasMoreInternalSpace() {
    return storageInfo == null ||
        (storageInfo.getAvailableSpace(StorageType.INTERNAL) > storageInfo.getAvailableSpace(
            StorageType.EXTERNAL));
  }

  @Override
  public final CacheBackend<KeyT> getCache() {
    synchronized (this) {
      // Check if cache requires an update, recreating or deleting it
      // if necessary.
      if (isRecreateNeeded()) {
        // This must run before recreateCache(). Once state is replaced, the old directory can no
        // longer be found.
        deleteOldCache();
        // Both steps run under the instance lock, so only one thread rebuilds at a time and the
        // others wait for the new state.
        recreateCache();
      }
      return this.state.cache;
    }
  }

  @Override
  public final File getRootDirectory() {
    // Both instances use the same cacheDirName, so they differ only in the parent directory.
    return useExternalStorage ?
        new File(context.getExternalCacheDir(), cacheDirName) :
        new File(context.getCacheDir(), cacheDirName);
  }

  /**
   * Rethrows the throwable provided unchanged, without wrapping checked
   * exceptions.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the checked exception passes through unchanged. It
    // never returns.
    throw (T) thrown;
  }
}
