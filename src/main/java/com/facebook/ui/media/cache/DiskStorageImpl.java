/*
 * Carries out the file operations behind CacheStorage, using the path helpers and file utilities
 * of DiskStorage through cache. A write runs getResource to create a temp file in the key's shard,
 * DiskStorage.put to fill it, then getResourceOrDefault to rename it to the content file and write
 * the LRU file. Lookups touch the LRU file, entryIterator walks the version directory for content
 * files, getEntrySize deletes an entry, and flush cleans the root tree. DiskStorage resets the
 * five CacheStats trackers before each runWith call.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;
import com.facebook.common.binaryresource.FileBinaryResource;
import com.facebook.common.file.CreateDirectoryException;
import com.facebook.common.file.FileTree;
import com.facebook.common.file.ParentDirNotFoundException;
import com.facebook.common.file.RenameException;
import com.google.common.base.Preconditions;
import com.google.common.io.Files;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class DiskStorageImpl implements CacheStorage {

  private CacheStats pendingTracker;
  private CacheStats sizeTracker;
  private CacheStats lruSizeTracker;
  private CacheStats staleTracker;
  private CacheStats tempSizeTracker;

  final DiskStorage cache;

  public DiskStorageImpl(DiskStorage cache) {
    this.cache = cache;
    pendingTracker = new CacheStats();
    sizeTracker = new CacheStats();
    lruSizeTracker = new CacheStats();
    staleTracker = new CacheStats();
    tempSizeTracker = new CacheStats();
  }

  /**
   * The shard directory is made only if absent, and createTempFile picks a unique name, so several
   * writes for one key don't collide.
   */
  private FileBinaryResource createTemporary(CacheKey key) throws IOException {
    CacheFile cacheFile = CacheFile.forKey(key, FileType.TEMP);
    java.io.File directory = cache.getResourcePath(cacheFile.resourceId);
    if (!directory.exists()) {
      createDirectory(directory, key, "createTemporary: " + key.getDescription());
    }
    java.io.File tempFile;
    try {
      tempFile = cacheFile.createTempFileIn(directory);
    } catch (IOException ioe) {
      cache.cacheErrorLogger.logKeyedError(
          key,
          CacheErrorCategory.WRITE_CREATE_TEMPFILE,
          DiskStorage.LOG_TAG,
          "createTemporary",
          ioe);
      throw ioe;
    }
    return FileBinaryResource.create(tempFile);
  }

  private FileBinaryResource commit(CacheKey key, BinaryResource resource) throws IOException {
    java.io.File tempFile = ((FileBinaryResource) resource).getFile();
    java.io.File contentFile = cache.getContentFile(key);
    try {
      // rename temp file to content file under shard folder
      cache.fileOps.rename(tempFile, contentFile);
    } catch (RenameException je) {
      // The cause of the failure picks a finer category, either a missing parent directory or a
      // missing temp file; anything else, including no cause, stays WRITE_RENAME_FILE_OTHER.
      CacheErrorCategory category = CacheErrorCategory.WRITE_RENAME_FILE_OTHER;
      Throwable suppressedFileOpExceptionCause = je.getCause();
      if (suppressedFileOpExceptionCause != null) {
        if (suppressedFileOpExceptionCause instanceof ParentDirNotFoundException) {
          category = CacheErrorCategory.WRITE_RENAME_FILE_TEMPFILE_PARENT_NOT_FOUND;
        } else if (suppressedFileOpExceptionCause instanceof FileNotFoundException) {
          category = CacheErrorCategory.WRITE_RENAME_FILE_TEMPFILE_NOT_FOUND;
        }
      }
      cache.cacheErrorLogger.logKeyedError(key, category, DiskStorage.LOG_TAG, "commit", je);
      throw je;
    }
    // touch last-access file
    writeMetadata(key, DiskStorage.EMPTY_BYTES);
    FileBinaryResource ref = FileBinaryResource.create(contentFile);
    return ref;
  }

  private void writeLruFile(CacheKey key, java.io.File touch, byte[] bytes) throws IOException {
    Preconditions.checkNotNull(bytes);
    java.io.File parent = touch.getParentFile();
    // create parent directory
    createDirectory(parent, key, "createLru");
    try {
      Files.write(bytes, touch);
    } catch (IOException ioe) {
      cache.cacheErrorLogger.logKeyedError(
          key,
          CacheErrorCategory.WRITE_UPDATE_LRUFILE,
          DiskStorage.LOG_TAG,
          "createLru",
          ioe);
      throw ioe;
    }
    // The time comes from the injected clock rather than the filesystem's write time, so
    // touchLruFile and the stale-file sweep compare against the same clock.
    touch.setLastModified(cache.clock.now());
  }

  private void putMetadata(CacheKey key, byte[] data) throws IOException {
    writeMetadata(key, data);
  }

  private void writeMetadata(CacheKey key, byte[] data) throws IOException {
    java.io.File lruFile = cache.getLruFile(key);
    writeLruFile(key, lruFile, data);
  }

  private void createDirectory(java.io.File directory, CacheKey key, String operation)
      throws CreateDirectoryException {
    try {
      cache.fileOps.mkdirs(directory);
    } catch (CreateDirectoryException oe) {
      cache.cacheErrorLogger.logKeyedError(
          key,
          CacheErrorCategory.WRITE_CREATE_DIR,
          DiskStorage.LOG_TAG,
          operation,
          oe);
      throw oe;
    }
  }

  /**
   * A hit also refreshes the LRU file; a missing content file returns null and touches nothing.
   */
  private FileBinaryResource getEntry(CacheKey key) throws IOException {
    java.io.File contentFile = cache.getContentFile(key);
    if (contentFile.exists()) {
      touchLruFile(key);
      return FileBinaryResource.create(contentFile);
    }
    return null;
  }

  private byte[] getMetadata(CacheKey key) throws IOException {
    java.io.File lruFile = cache.getLruFile(key);
    if (lruFile == null) {
      return null;
    }

    byte[] lruBytes;
    // A missing or unreadable LRU file is logged as GENERIC_IO and rethrown rather than reported
    // as absent.
    try {
      lruBytes = Files.toByteArray(lruFile);
    } catch (IOException e) {
      cache.cacheErrorLogger.logKeyedError(
          key,
          CacheErrorCategory.GENERIC_IO,
          DiskStorage.LOG_TAG,
          "getMetadata",
          e);
      throw e;
    }
    return lruBytes;
  }

  private boolean hasEntry(CacheKey key) {
    boolean contains = existsAndTouch(key);
    return contains;
  }

  /**
   * The LRU file is touched even when no content exists, so a miss can leave an LRU file without
   * content, which flush later deletes as it has no counterpart; an IOException from touching
   * makes the answer false.
   */
  private boolean existsAndTouch(CacheKey key) {
    try {
      boolean contains = cache.getContentFile(key).exists();
      touchLruFile(key);
      return contains;
    } catch (IOException e) {
      return false;
    }
  }

  private void touchLruFile(CacheKey key) throws IOException {
    java.io.File lruFile = cache.getLruFile(key);
    long now = cache.clock.now();
    if (lruFile.exists()) {
      long previousTime = lruFile.lastModified();
      // skip the update if the file was touched within the last 30 minutes
      boolean ranJustNow = previousTime <= now && now - previousTime < 1800000L;
      if (!ranJustNow) {
        lruFile.setLastModified(now);
      }
    } else {
      writeLruFile(key, lruFile, DiskStorage.EMPTY_BYTES);
    }
  }

  /**
   * Only the current version directory is walked, so files from other versions never become
   * entries.
   */
  private List<java.io.File> collectContentFiles() {
    ContentFileCollector collector = new ContentFileCollector(this);
    FileTree.walkFileTree(cache.versionDirectory, collector);
    return collector.getFiles();
  }

  @Override
  public final void putBytes(Object key, byte[] bytes) throws IOException {
    putMetadata((CacheKey) key, bytes);
  }

  @Override
  public final byte[] getBytes(Object key) throws IOException {
    return getMetadata((CacheKey) key);
  }

  @Override
  public final boolean containsKey(Object key) {
    return hasEntry((CacheKey) key);
  }

  @Override
  public final BinaryResource removeResource(Object key) throws IOException {
    return getEntry((CacheKey) key);
  }

  /**
   * Removes an entry and returns the bytes freed. It returns 0 when the content file was already
   * gone, after deleting the LRU file; it returns -1 when the content file could not be deleted,
   * and then the LRU file is kept.
   */
  @Override
  public final long getEntrySize(CacheEntry entry) {
    // Get entry
    StorageEntry storageEntry = (StorageEntry) entry;
    java.io.File entryFile = storageEntry.getFileReference().getFile();
    long entrySize;
    if (!entryFile.exists()) {
      storageEntry.getLruFile().delete();
      entrySize = 0;
    } else {
      entrySize = entryFile.length();
      boolean deleted = entryFile.delete();
      if (deleted) {
        // if we can't delete the content file, then let's
        // not delete the LRU file
        storageEntry.getLruFile().delete();
        getInsertStats().record(entrySize);
      } else {
        entrySize = -1;
        getHitStats().record(storageEntry.fileRef.size());
      }
    }

    return entrySize;
  }

  @Override
  public final BinaryResource getResource(Object key) throws IOException {
    return createTemporary((CacheKey) key);
  }

  @Override
  public final BinaryResource getResourceOrDefault(Object key, BinaryResource resource)
      throws IOException {
    return commit((CacheKey) key, resource);
  }

  @Override
  public final void flush() {
    // The walk covers the whole root, not just the version directory, so StaleFileRemover also
    // deletes the leftovers of other versions.
    FileTree.walkFileTree(cache.rootDirectory, new StaleFileRemover(this));
  }

  @Override
  public final void close() {
    FileTree.deleteContents(cache.rootDirectory);
  }

  /**
   * DiskStorage.runWith calls this under its lock, so each function starts with zeroed counters.
   */
  public final void resetTrackers() {
    pendingTracker.reset();
    sizeTracker.reset();
    lruSizeTracker.reset();
    staleTracker.reset();
    tempSizeTracker.reset();
  }

  /**
   * The trackers map to these accessors as follows: hits use lruSizeTracker, inserts sizeTracker,
   * misses staleTracker and evictions tempSizeTracker. getEntrySize and StaleFileRemover record
   * through these accessors.
   */
  @Override
  public final CacheStats getHitStats() {
    return lruSizeTracker;
  }

  @Override
  public final CacheStats getInsertStats() {
    return sizeTracker;
  }

  @Override
  public final CacheStats getMissStats() {
    return staleTracker;
  }

  @Override
  public final CacheStats getEvictStats() {
    return tempSizeTracker;
  }

  @Override
  public final Iterator<CacheEntry> entryIterator() {
    // The file list is built eagerly at call time, so content written afterwards is not seen by
    // this iterator.
    return new EntryIterator(this, collectContentFiles().iterator());
  }
}
