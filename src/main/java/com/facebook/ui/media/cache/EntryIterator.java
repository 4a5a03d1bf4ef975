/*
 * Wraps an iterator over content files, yields a StorageEntry for each, and on remove deletes the
 * last one returned through DiskStorageImpl.getEntrySize.
 */
package com.facebook.ui.media.cache;

import java.io.File;
import java.util.Iterator;

final class EntryIterator implements Iterator {

  final DiskStorageImpl owner;
  final Iterator iterator;
  private CacheEntry current;

  EntryIterator(DiskStorageImpl owner, Iterator iterator) {
    this.owner = owner;
    this.iterator = iterator;
  }

  @Override
  public final boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public final Object next() {
    return nextEntry();
  }

  private CacheEntry nextEntry() {
    java.io.File file = (File) iterator.next();
    current = new StorageEntry(owner.cache, file);
    return current;
  }

  @Override
  public final void remove() {
    // remove requires a prior next; current is not cleared afterwards, so a repeated remove calls
    // getEntrySize on the same entry again.
    if (current == null) {
      throw new java.lang.IllegalStateException(
              "Can't call remove() without calling next() first");
    }
    owner.getEntrySize(current);
  }
}
