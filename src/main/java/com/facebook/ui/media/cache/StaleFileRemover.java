package com.facebook.ui.media.cache;

import com.facebook.common.file.FileTreeVisitor;

import java.io.File;

/**
 * Deletes everything outside the current version directory, as well as orphaned content or LRU
 * files, temp files older than 30 minutes and empty shard directories. Relies on visitDirectory
 * running before a directory's children and leaveDirectory after them.
 */
final class StaleFileRemover implements FileTreeVisitor {

  final DiskStorageImpl owner;
  private boolean foundRoot;

  StaleFileRemover(DiskStorageImpl owner) {
    this.owner = owner;
  }

  /**
   * The counterpart of a content file is its LRU file, and the counterpart of an LRU file is its
   * content file.
   */
  private static boolean isCounterpartPresent(
      java.io.File shardDirectory,
      ResourceId resourceId,
      FileType oppositeType) {
    CacheFile counterpart = new CacheFile(oppositeType, resourceId);
    java.io.File file = counterpart.getFileIn(shardDirectory);
    return file.exists();
  }

  private boolean shouldKeep(java.io.File file) {
    CacheFile contentFile = owner.cache.parseCacheFile(file);
    if (contentFile == null) {
      return false;
    }
    boolean keep = false;
    switch (contentFile.type) {
      case CONTENT:
        // content files are kept if there's a matching LRU file
        keep = isCounterpartPresent(file.getParentFile(), contentFile.resourceId, FileType.LRU);
        break;

      case LRU:
        // LRU files are kept if there's a matching content file
        keep = isCounterpartPresent(file.getParentFile(), contentFile.resourceId, FileType.CONTENT);
        break;

      case TEMP:
        // recent temp files are kept
        keep = isRecent(file);
    }
    return keep;
  }

  /**
   * Example: 1800000 ms is 30 minutes, so a temp file modified 29 minutes ago is kept and one from
   * 31 minutes ago is deleted.
   */
  private boolean isRecent(java.io.File tmpFile) {
    // modified within the last 30 minutes
    return tmpFile.lastModified() > owner.cache.clock.now() - 1800000L;
  }

  @Override
  public final void visitDirectory(File directory) {
    if (!foundRoot && directory.equals(owner.cache.versionDirectory)) {
      foundRoot = true;
    }
  }

  @Override
  public final void leaveDirectory(File directory) {
    // The root directory itself is never deleted here.
    if (!owner.cache.rootDirectory.equals(directory)) {
      if (!foundRoot) {
        // went through the root, but didn't encounter the correct one
        // therefore, whatever is left is stale.
        directory.delete();
        owner.getEvictStats().record(0);
      } else { // we are now inside the version. clean up empty shards.
        File[] filesList = directory.listFiles();
        if ((filesList == null) || (filesList.length == 0)) {
          directory.delete();
        }
      }
    }
    // Clearing the flag marks everything visited after the version directory as stale again.
    if (foundRoot && directory.equals(owner.cache.versionDirectory)) {
      // we are done with the version
      foundRoot = false;
    }
  }

  @Override
  public final void visitFile(File file) {
    // Deletes every file outside the version directory, and any file inside it that fails
    // shouldKeep.
    if (!foundRoot || !shouldKeep(file)) {
      owner.getMissStats().record(file.length());
      file.delete();
    }
  }
}
