/*
 * Passes reads through from the wrapped stream while writing every returned byte to each output,
 * in the order given. A failed output write closes all outputs and marks the stream broken, after
 * which read and skip throw IOException. close does the same after closing the wrapped stream.
 * Skipping is done by reading, so skipped bytes are copied too, and mark and reset are not
 * supported.
 */
package com.facebook.http.perflogger;

import com.google.common.collect.ImmutableList;
import com.google.common.io.Closeables;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import javax.annotation.concurrent.GuardedBy;

public final class TeeInputStream extends FilterInputStream {
  private final ImmutableList<OutputStream> outputs;
  @GuardedBy("this") private boolean broken;

  private TeeInputStream(InputStream in, Collection<? extends OutputStream> outputs) {
    super(in);
    // Guava copies the outputs into an immutable list and throws NullPointerException if any
    // output is null.
    this.outputs = ImmutableList.copyOf(outputs);
  }

  public TeeInputStream(InputStream in, OutputStream... outputs) {
    this(in, ImmutableList.copyOf(outputs));
  }

  private void checkNotBroken() throws IOException {
    synchronized (this) {
      if (broken) {
        throw new IOException("This InputStream can no longer be used if an exception was thrown" +
            "or if is already closed");
      }
    }
  }

  private void writeByte(int c) throws IOException {
    for (OutputStream out : outputs) {
      try {
        out.write(c);
      } catch (IOException e) {
        // Earlier outputs in the list have already received the data; all outputs are closed and
        // the original exception is rethrown.
        closeOutputs();
        throw e;
      }
    }
  }

  private void writeBytes(byte[] b, int off, int len) throws IOException {
    for (OutputStream out : outputs) {
      try {
        out.write(b, off, len);
      } catch (IOException e) {
        closeOutputs();
        throw e;
      }
    }
  }

  private void markBroken() {
    synchronized (this) {
      broken = true;
    }
  }

  private void closeOutputs() {
    for (OutputStream out : outputs) {
      try {
        Closeables.close(out, true);
      } catch (IOException swallowed) {
        // close(out, true) swallows it already.
      }
    }

    markBroken();
  }

  @Override
  public final void close() throws IOException {
    try {
      super.close();
    } finally {
      closeOutputs();
    }
  }

  @Override
  public final void mark(int readlimit) {
  }

  @Override
  public final boolean markSupported() {
    return false;
  }

  @Override
  public final int read() throws IOException {
    checkNotBroken();
    int c = in.read();
    if (c != -1) {
      writeByte(c);
    }
    return c;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    checkNotBroken();
    return read(b, 0, b.length);
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    checkNotBroken();
    int count = in.read(b, off, len);
    if (count != -1) {
      // Only the bytes actually read are copied: asking for 100 and getting 40 writes b[off]
      // through b[off + 39].
      writeBytes(b, off, count);
    }
    return count;
  }

  @Override
  public final void reset() {
    throw new UnsupportedOperationException("Mark not supported");
  }

  @Override
  public final long skip(long n) throws IOException {
    checkNotBroken();

    byte[] skipBuffer = new byte[4096];
    long remaining = n;
    while (remaining > 0) {
      // Reads in chunks of at most 4096 bytes, so skip(10000) reads 4096, 4096, then 1808; if the
      // stream ends after 5000 bytes it returns 5000, and n <= 0 reads nothing and returns 0.
      int nr = read(skipBuffer, 0, (int) Math.min((long) skipBuffer.length, remaining));
      if (nr == -1) {
        break;
      }
      remaining -= nr;
    }

    return (n - remaining);
  }
}
