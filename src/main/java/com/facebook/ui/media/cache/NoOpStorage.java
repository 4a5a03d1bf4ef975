package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;

import java.io.IOException;
import java.util.Iterator;

final class NoOpStorage implements CacheStorage {

  final NoOpCache cache;

  NoOpStorage(NoOpCache cache) {
    this.cache = cache;
  }

  @Override
  public final long getEntrySize(CacheEntry entry) {
    return 0;
  }

  /**
   * Always throws an IOException.
   * @throws IOException always
   */
  @Override
  public final BinaryResource getResource(Object key) {
    // The IOException is checked but undeclared. Callers only see it if they catch Exception or
    // IOException.
    return throwNotSupported();
  }

  @Override
  public final BinaryResource getResourceOrDefault(Object key,
                                                 BinaryResource defaultValue) {
    // Nothing is ever stored, so the default value given is always returned.
    return defaultValue;
  }

  @Override
  public final void putBytes(Object key, byte[] bytes) {

  }

  @Override
  public final CacheStats getHitStats() {
    return NoOpCache.stats;
  }

  @Override
  public final boolean containsKey(Object key) {
    return false;
  }

  @Override
  public final CacheStats getMissStats() {
    return NoOpCache.stats;
  }

  @Override
  public final byte[] getBytes(Object key) {
    return null;
  }

  @Override
  public final BinaryResource removeResource(Object key) {
    return null;
  }

  @Override
  public final CacheStats getInsertStats() {
    return NoOpCache.stats;
  }

  @Override
  public final CacheStats getEvictStats() {
    return NoOpCache.stats;
  }

  @Override
  public final void flush() {

  }

  @Override
  public final void close() {

  }

  @Override
  public final Iterator<CacheEntry> entryIterator() {
    // Returns an empty iterator, so code that walks the entries runs zero times instead of
    // handling null.
    return NoOpCache.emptyEntries.iterator();
  }

  /**
   * Throw an IOException to indicate that the operation attempted is not
   * supported.
   * @return never returns normally; the return type lets callers write
   *         {@code return throwNotSupported();}
   */
  private static BinaryResource throwNotSupported() {
    IOException ioe = new IOException("Not supported");
    // The return type lets getResource() be written as a single return statement. Control never
    // reaches it.
    throw NoOpStorage.<RuntimeException>sneakyThrow(ioe);
  }

  /**
   * Rethrows the throwable provided unchanged, without wrapping checked
   * exceptions.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
