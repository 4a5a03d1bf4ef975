/*
 * Interface for byte sources: openStream yields a stream over the bytes, and size gives their
 * count.
 */
package com.facebook.common.binaryresource;

import java.io.IOException;
import java.io.InputStream;

/**
 * A block of bytes that can be read as a stream.
 */
public interface BinaryResource {
  InputStream openStream() throws IOException;

  long size();
}
