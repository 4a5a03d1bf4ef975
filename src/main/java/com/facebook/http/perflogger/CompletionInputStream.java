package com.facebook.http.perflogger;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decorates another InputStream with the ability to notify another
 * listener about the different stages of its life. Only when EOF is
 * implicitly reached or {@link #close()} is explicitly called would the
 * listener's completion method be triggered. A read or skip failure
 * triggers the listener's error method instead. The listener is notified
 * at most once.
 *
 * Note: this class is not thread-safe
 *
 */
final class CompletionInputStream extends FilterInputStream {
  private final ResponseBodyListener listener;
  /**
   * Set by the first notification, so the listener hears at most one outcome even after repeated
   * end-of-stream reads or a close after end of stream.
   */
  private boolean finished;

  public CompletionInputStream(InputStream in, ResponseBodyListener listener) {
    super(in);
    this.listener = listener;
  }

  /**
   * Reads return -1 only at end of stream, which is the completion signal.
   */
  private int checkEof(int rc) {
    if (rc == -1) {
      notifyComplete();
    }

    return rc;
  }

  private long checkEofLong(long rc) {
    if (rc == -1L) {
      notifyComplete();
    }

    return rc;
  }

  private void notifyComplete() {
    if (!finished) {
      finished = true;
      listener.onComplete();
    }
  }

  private void notifyFailure(IOException exception) {
    if (!finished) {
      finished = true;
      listener.onError(exception);
    }
  }

  @Override
  public final void close() throws IOException {
    // Notifies before closing the delegate, so an early close counts as completion, and a failing
    // delegate close is never reported as an error.
    notifyComplete();
    super.close();
  }

  @Override
  public final int read() throws IOException {
    try {
      return checkEof(in.read());
    } catch (IOException e) {
      // Reports before rethrowing, so the caller still gets the original exception.
      notifyFailure(e);
      throw e;
    }
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    try {
      return checkEof(in.read(b, off, len));
    } catch (IOException e) {
      notifyFailure(e);
      throw e;
    }
  }

  @Override
  public final long skip(long n) throws IOException {
    try {
      return checkEofLong(in.skip(n));
    } catch (IOException e) {
      notifyFailure(e);
      throw e;
    }
  }
}
