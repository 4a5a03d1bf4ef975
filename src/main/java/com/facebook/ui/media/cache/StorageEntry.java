/*
 * Represents one content file from the iterator. It computes its size and last-access time lazily
 * and caches each after the first call. The last-access time is the modification time of the
 * matching ".lru" file in the same directory, which is created empty if it is missing.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.FileBinaryResource;
import com.facebook.debug.log.DebugLog;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;

@VisibleForTesting
final class StorageEntry implements CacheEntry {
  final DiskStorage storage;
  final FileBinaryResource fileRef;
  private long size;
  private long lastAccess;
  private java.io.File lruFile;

  StorageEntry(DiskStorage storage, java.io.File file) {
    this.storage = storage;
    this.fileRef = FileBinaryResource.create(file);
    // -1 marks size and lastAccess as not yet computed; any fetched value of zero or more is
    // cached.
    this.size = -1;
    this.lastAccess = -1;
  }

  /**
   * contentFile must have a parseable cache name, or the resourceId access throws
   * NullPointerException; entries come from ContentFileCollector, whose files have already passed
   * that parse.
   */
  private static java.io.File toLruFile(java.io.File contentFile) {
    CacheFile parsedFile = CacheFile.fromFile(contentFile);
    java.io.File parent = contentFile.getParentFile();
    return new CacheFile(FileType.LRU, parsedFile.resourceId).getFileIn(parent);
  }

  public final FileBinaryResource getFileReference() {
    return fileRef;
  }

  @Override
  public final long getSize() {
    if (size < 0) {
      size = fileRef.size();
    }
    return size;
  }

  @Override
  public final long getLastAccessTime() {
    if (lastAccess < 0) {
      // If creation fails, lastModified of a missing file returns 0, and that 0 is cached like any
      // other value.
      ensureLruFile();
      lastAccess = getLruFile().lastModified();
    }
    return lastAccess;
  }

  private void ensureLruFile() {
    if (!getLruFile().exists()) {
      try {
        getLruFile().createNewFile();
      } catch (IOException exception) {
        // Last access file can't be created.
        storage.cacheErrorLogger.logError(
            CacheErrorCategory.WRITE_CREATE_LRUFILE,
            DiskStorage.LOG_TAG,
            "ensureLruFile",
            exception);
        DebugLog.warn(DiskStorage.LOG_TAG, "IOException creating lru file", exception);
        return;
      }
    }
  }

  @Override
  public final InputStream openStream() throws IOException {
    return fileRef.openStream();
  }

  public final java.io.File getLruFile() {
    if (lruFile == null) {
      lruFile = toLruFile(fileRef.getFile());
    }
    return lruFile;
  }
}
