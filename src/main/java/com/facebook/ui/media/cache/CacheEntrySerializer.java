/*
 * Converts cached values for a key: it writes a value to a stream and reads it back from a cache
 * entry or from raw bytes.
 */
package com.facebook.ui.media.cache;

import java.io.IOException;
import java.io.OutputStream;

public interface CacheEntrySerializer<KeyT extends CacheKey, ValueT> {
	void writeValue(KeyT key, ValueT value, OutputStream writeStream);
	ValueT readStream(KeyT key, CacheEntry stream) throws IOException;
	ValueT decodeBytes(KeyT key, byte[] data);
}
