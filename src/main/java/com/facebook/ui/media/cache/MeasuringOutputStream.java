/*
 * Passes writes through to the wrapped stream while summing the bytes written and the time spent
 * in each write; callers read the totals once writing is finished.
 */
package com.facebook.ui.media.cache;

import com.google.common.base.Stopwatch;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * An implementation of FilterOutputStream that keeps track of the time writing
 * takes and the number of bytes written.
 */
public final class MeasuringOutputStream extends FilterOutputStream {
  private final Stopwatch stopwatch = Stopwatch.createUnstarted();
  private long writeMillis;
  private long byteCount;

  public MeasuringOutputStream(OutputStream out) {
    super(out);
  }

  public final long getWriteMillis() {
    return writeMillis;
  }

  public final long getByteCount() {
    return byteCount;
  }

  @Override
  public final void write(int b) throws IOException {
    stopwatch.reset().start();
    out.write(b);
    stopwatch.stop();
    // Elapsed time is truncated to whole milliseconds on each call, so many fast writes can add up
    // to 0 even though real time passed.
    writeMillis += stopwatch.elapsed(TimeUnit.MILLISECONDS);
    byteCount += 1L;
  }

  @Override
  public final void write(byte[] buffer, int offset, int length) throws IOException {
    stopwatch.reset().start();
    out.write(buffer, offset, length);
    stopwatch.stop();
    writeMillis += stopwatch.elapsed(TimeUnit.MILLISECONDS);
    // Counts the requested length because the underlying write either writes all of it or throws,
    // and a throw skips this line.
    byteCount += length;
  }
}
