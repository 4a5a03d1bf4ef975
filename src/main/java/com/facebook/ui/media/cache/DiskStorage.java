/*
 * Stores cache entries as files under rootDirectory/<sharding name>.<version>/<shard>/: a ".cnt"
 * content file plus a ".lru" file whose modification time records the last access of each key. The
 * constructor prepares the version directory, put fills a temp file created earlier with the
 * writer's data, and runWith hands a DiskStorageImpl to a caller's function under a lock. Every
 * file location is derived here from the key hash and the sharding strategy, and DiskStorageImpl,
 * StorageEntry and the file-tree visitors share these path helpers.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;
import com.facebook.common.binaryresource.FileBinaryResource;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.file.CreateDirectoryException;
import com.facebook.common.file.FileTree;
import com.facebook.common.file.FileUtils;
import com.facebook.common.time.Clock;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskStorage<KeyT extends CacheKey> implements CacheBackend<KeyT> {
  static final Class<?> LOG_TAG = DiskStorage.class;
  static final byte[] EMPTY_BYTES = new byte[0];

  final Clock clock;

  final File rootDirectory;
  /**
   * The sharding name and the version are both part of this name, so changing either one makes
   * ensureVersionDirectory treat the existing layout as stale.
   */
  final File versionDirectory;
  @VisibleForTesting final ShardingStrategy keyHasher;

  // guards access to the storage implementation
  private final Object lock = new Object();

  private final ErrorReporter errorReporter;

  final CacheErrorLogger cacheErrorLogger;

  final FileUtils fileOps;

  private final int version;

  /**
   * Holds a back-reference to this object and is reached only through runWith, so its operations
   * and tracker state are serialized by lock.
   */
  private final DiskStorageImpl implementation = new DiskStorageImpl(this);

  public DiskStorage(
      Clock clock,
      File rootDirectory,
      int version,
      ShardingStrategy keyHasher,
      FileUtils fileOps,
      ErrorReporter errorReporter,
      CacheErrorLogger cacheErrorLogger) {
    Preconditions.checkNotNull(rootDirectory);
    Preconditions.checkNotNull(keyHasher);
    this.clock = clock;
    this.errorReporter = errorReporter;
    this.rootDirectory = rootDirectory;
    this.version = version;
    this.keyHasher = keyHasher;
    this.fileOps = fileOps;
    this.versionDirectory = new File(rootDirectory, keyHasher.getName() + "." + version);
    this.cacheErrorLogger = cacheErrorLogger;
    ensureVersionDirectory();
  }

  @Override
  public final <T> T runWith(StorageFunction<KeyT, T> function) {
    // The trackers are reset inside the lock, so the statistics that function sees cover only this
    // call.
    synchronized (lock) {
      implementation.resetTrackers();
      return (T) function.apply(implementation);
    }
  }

  @Override
  public final boolean isEmpty() {
    return false;
  }

  @Override
  public final boolean isFull() {
    return true;
  }

  /**
   * Accepts a file only if its name parses and it lies in exactly the shard directory that its
   * resource id maps to; a correctly named file in another shard yields null.
   */
  CacheFile parseCacheFile(File file) {
    CacheFile cacheFile = CacheFile.fromFile(file);
    if (cacheFile == null) {
      // unrecognized file
      return null;
    } else if (!getResourcePath(cacheFile.resourceId).equals(file.getParentFile())) {
      // not in the right place
      return null;
    }
    return cacheFile;
  }

  java.io.File getResourcePath(ResourceId resourceId) {
    String shardDirectoryPath = keyHasher.getShardDirectory(resourceId);
    return new java.io.File(versionDirectory, shardDirectoryPath);
  }

  private java.io.File getFileForKeyAndType(KeyT key, FileType type) {
    CacheFile cacheFile = CacheFile.forKey(key, type);
    java.io.File parent = getResourcePath(cacheFile.resourceId);
    return cacheFile.getFileIn(parent);
  }

  @VisibleForTesting
  final java.io.File getLruFile(KeyT key) {
    return getFileForKeyAndType(key, FileType.LRU);
  }

  @VisibleForTesting
  final java.io.File getContentFile(KeyT key) {
    return getFileForKeyAndType(key, FileType.CONTENT);
  }

  @Override
  public final void put(KeyT key, BinaryResource resource, DataWriter callback)
      throws IOException {
    // The resource must be a FileBinaryResource, like the temp file made by DiskStorageImpl; any
    // other type fails the cast with ClassCastException.
    java.io.File tempFile = ((FileBinaryResource) resource).getFile();

    OutputStream os;
    try {
      os = new FileOutputStream(tempFile);
    } catch (FileNotFoundException fnfe) {
      cacheErrorLogger.logKeyedError(
          key,
          CacheErrorCategory.WRITE_UPDATE_FILE_NOT_FOUND,
          LOG_TAG,
          "updateResource",
          fnfe);
      throw fnfe;
    }

    // Output is buffered and flushed before closing; Closeables.close with true swallows an
    // IOException from close, so only a write failure is rethrown.
    os = new BufferedOutputStream(os);
    try {
      try {
        callback.writeTo(os);
        os.flush();
      } catch (IOException ioe) {
        cacheErrorLogger.logKeyedError(
            key,
            CacheErrorCategory.WRITE_UPDATE_FILE,
            LOG_TAG,
            "updateResource",
            ioe);
        throw ioe;
      }
    } finally {
      Closeables.close(os, true);
    }
  }

  private void ensureVersionDirectory() {
    boolean creationNeeded = false;
    // There are three cases: with no root, the version directory is created; with a root but no
    // current version directory, the whole root is deleted and then created; with both present,
    // nothing changes.
    if (rootDirectory.exists()) {
      if (!versionDirectory.exists()) {
        // the root folder holds no current version directory, so clear it out
        FileTree.deleteRecursively(rootDirectory);
        creationNeeded = true;
      } else {
        creationNeeded = false;
      }
    } else {
      creationNeeded = true;
    }

    if (creationNeeded) {
      try {
        fileOps.mkdirs(versionDirectory);
      } catch (CreateDirectoryException e) {
        // A failed mkdirs is reported but not thrown, so construction still succeeds without the
        // directory.
        errorReporter.report(
            LOG_TAG.getName(),
            "version directory could not be created: " + versionDirectory);
      }
    }
  }
}
