/*
 * Forwards every OutputStream call unchanged to the delegate, so a subclass can override only the
 * calls it needs to change.
 */
package com.facebook.common.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that hands every call on to another one unchanged.
 */
public class OutputStreamWrapper extends OutputStream {
  private final OutputStream delegate;

  public OutputStreamWrapper(OutputStream delegate) {
    this.delegate = delegate;
  }

  @Override
  public void write(int value) throws IOException {
    delegate.write(value);
  }

  @Override
  public void write(byte[] buffer) throws IOException {
    // This passes array writes straight to the delegate instead of using OutputStream's default
    // path. As a result, a subclass that overrides only write(int) will not see these bulk writes.
    delegate.write(buffer);
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    delegate.write(buffer, offset, length);
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }
}
