/*
 * Wraps another backend so that its entries are stored encrypted. The key string of each entry
 * serves as key material on both write and read, so an entry decrypts only under the key it was
 * written with. A write streams the plain data through the cipher into the delegate's output and
 * appends the trailer the cipher produced. A read first pulls the trailer from the end of the
 * entry, then decrypts the part before it. Counting, fullness and statistics go straight to the
 * delegate, so sizes there include the trailer.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;
import com.facebook.common.io.OutputStreamWrapper;
import com.facebook.crypto.CryptoStreamFactory;
import com.facebook.crypto.KeyMaterial;
import com.facebook.crypto.exception.CryptoException;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Encrypts what another backend stores for the logged-in user. A stored entry is the ciphertext
 * followed by the cipher's 36-byte trailer (IV, tag and ciphertext length); the entry's key
 * string is authenticated with it.
 */
public final class EncryptedCacheBackend<KeyT extends CacheKey> implements CacheBackend<KeyT> {
  private static final Class<?> TAG = EncryptedCacheBackend.class;
  /**
   * 12 + 16 + 8 = 36 bytes per entry, matching the trailer layout. Every stored entry is this much
   * longer than its plain data.
   */
  private static final int TRAILER_LENGTH = 12 + 16 + 8;

  private final CacheBackend<KeyT> delegate;
  private final CryptoStreamFactory crypto;
  private final CacheErrorLogger cacheErrorLogger;

  public EncryptedCacheBackend(
      CacheBackend<KeyT> delegate, CryptoStreamFactory crypto, CacheErrorLogger cacheErrorLogger) {
    this.delegate = delegate;
    this.crypto = crypto;
    this.cacheErrorLogger = cacheErrorLogger;
  }

  @Override
  public <T> T runWith(final StorageFunction<KeyT, T> function) {
    // The function sees a DecryptingStorage over the delegate's storage, never the raw storage.
    return delegate.runWith(storage -> function.apply(new DecryptingStorage(storage)));
  }

  @Override
  public void put(final KeyT key, BinaryResource resource, final DataWriter writer)
      throws IOException {
    delegate.put(key, resource, out -> {
      ByteArrayOutputStream trailer = new ByteArrayOutputStream();
      OutputStream plain;
      try {
        // The wrapper turns close into flush, so closing the cipher stream finishes encryption
        // without closing the delegate's stream. The trailer can then be written after it.
        plain = crypto.getCipherOutputStream(new OutputStreamWrapper(out) {
          @Override
          public void close() throws IOException {
            flush();
          }
        }, trailer, new KeyMaterial(key.getKeyString()));
      } catch (CryptoException e) {
        // A cipher set-up failure is logged under WRITE_ENCRYPT and rethrown as an IOException, so
        // the delegate's write fails too.
        cacheErrorLogger.logKeyedError(key, CacheErrorCategory.WRITE_ENCRYPT, TAG, "put", e);
        throw new IOException(e);
      }
      writer.writeTo(plain);
      // Must come before writing the trailer: closing the cipher stream is what completes the
      // trailer stream's contents.
      plain.close();
      out.write(trailer.toByteArray());
    });
  }

  @Override
  public boolean isFull() {
    return delegate.isFull();
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  private InputStream decrypt(CacheKey key, BinaryResource resource) throws IOException {
    // For a 1036-byte entry, the ciphertext is the first 1000 bytes and the trailer the last 36.
    long cipherLength = resource.size() - TRAILER_LENGTH;
    byte[] trailer = new byte[TRAILER_LENGTH];
    // The first pass reads only the trailer, because the cipher needs it before the ciphertext can
    // be decrypted. The entry is therefore opened twice.
    try (InputStream in = resource.openStream()) {
      ByteStreams.skipFully(in, cipherLength);
      ByteStreams.readFully(in, trailer);
    }
    // The limit stops the cipher before the trailer bytes, which are not part of the ciphertext.
    InputStream cipher = ByteStreams.limit(resource.openStream(), cipherLength);
    try {
      return crypto.getCipherInputStream(
          cipher, new ByteArrayInputStream(trailer), new KeyMaterial(key.getKeyString()));
    } catch (CryptoException e) {
      // Closed here because no stream is returned to the caller that would otherwise close it.
      cipher.close();
      cacheErrorLogger.logKeyedError(key, CacheErrorCategory.READ_DECRYPT, TAG, "decrypt", e);
      throw new IOException(e);
    }
  }

  /** A stored entry as its plain data. */
  private BinaryResource decrypted(final CacheKey key, final BinaryResource resource) {
    // Each openStream decrypts afresh from the stored entry, so the resource can be read more than
    // once.
    return new BinaryResource() {
      @Override
      public InputStream openStream() throws IOException {
        return decrypt(key, resource);
      }

      @Override
      public long size() {
        // Reports the plain size. A 1036-byte stored entry gives 1000.
        return resource.size() - TRAILER_LENGTH;
      }
    };
  }

  /**
   * The storage as it is, but for the resources it reads, which come decrypted.
   */
  private final class DecryptingStorage implements CacheStorage<KeyT> {
    private final CacheStorage<KeyT> storage;

    DecryptingStorage(CacheStorage<KeyT> storage) {
      this.storage = storage;
    }

    @Override
    public BinaryResource removeResource(final KeyT key) throws IOException {
      BinaryResource resource = storage.removeResource(key);
      // A missing entry stays null; a removed one is still readable, decrypted.
      return resource == null ? null : decrypted(key, resource);
    }

    @Override
    public byte[] getBytes(KeyT key) throws IOException {
      return storage.getBytes(key);
    }

    @Override
    public void putBytes(KeyT key, byte[] bytes) throws IOException {
      storage.putBytes(key, bytes);
    }

    @Override
    public long getEntrySize(CacheEntry entry) {
      return storage.getEntrySize(entry);
    }

    @Override
    public Iterator<CacheEntry> entryIterator() {
      return storage.entryIterator();
    }

    @Override
    public CacheStats getHitStats() {
      return storage.getHitStats();
    }

    @Override
    public CacheStats getInsertStats() {
      return storage.getInsertStats();
    }

    @Override
    public CacheStats getMissStats() {
      return storage.getMissStats();
    }

    @Override
    public CacheStats getEvictStats() {
      return storage.getEvictStats();
    }

    @Override
    public boolean containsKey(KeyT key) {
      return storage.containsKey(key);
    }

    @Override
    public void flush() {
      storage.flush();
    }

    @Override
    public BinaryResource getResource(KeyT key) throws IOException {
      // The resource is passed through as the delegate returns it, without the decrypted wrapper.
      return storage.getResource(key);
    }

    @Override
    public BinaryResource getResourceOrDefault(KeyT key, BinaryResource defaultValue)
        throws IOException {
      BinaryResource resource = storage.getResourceOrDefault(key, defaultValue);
      // The caller's own default is returned untouched, as is a null, so only a stored entry gets
      // decrypted.
      return resource == null || resource == defaultValue ? resource : decrypted(key, resource);
    }

    @Override
    public void close() {
      storage.close();
    }
  }
}
