/*
 * Collects, during a file-tree walk, each file that DiskStorage.parseCacheFile accepts as a
 * content file; directories are ignored, and getFiles returns the gathered list once the walk is
 * done.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.file.FileTreeVisitor;
import com.google.common.collect.ImmutableList;

import java.util.List;

final class ContentFileCollector implements FileTreeVisitor {

  final DiskStorageImpl owner;
  private ImmutableList.Builder<java.io.File> files;

  ContentFileCollector(DiskStorageImpl owner) {
    this.owner = owner;
    this.files = ImmutableList.builder();
  }

  public final List<java.io.File> getFiles() {
    return files.build();
  }

  @Override
  public final void visitDirectory(java.io.File directory) {
  }

  @Override
  public final void leaveDirectory(java.io.File directory) {
  }

  @Override
  public final void visitFile(java.io.File file) {
    // only match content (".cnt") files
    CacheFile contentFile = owner.cache.parseCacheFile(file);
    // parseCacheFile returns null for unknown names and for files outside their shard, so these
    // are skipped along with LRU and temp files.
    if (contentFile != null && contentFile.type == FileType.CONTENT) {
      files.add(file);
    }
  }
}
