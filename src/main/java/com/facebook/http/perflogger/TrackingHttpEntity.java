/*
 * Wraps a response entity so that its body is read through one cached stream chain. The chain runs
 * from the physical stream, through an optional tee into bodyCopy when the tracker requires body
 * capture, to a CompletionInputStream whose listener reports success or body-read failure to the
 * tracker. consumeContent drains that chain so the tracker gets an outcome before the wrapped
 * entity is consumed.
 */
package com.facebook.http.perflogger;

import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a response entity so that reading its body reports completion or
 * failure to the request tracker, optionally keeping a copy of the body.
 *
 */
public final class TrackingHttpEntity extends HttpEntityWrapper {
  static final byte[] EMPTY = new byte[0];

  final RequestTracker tracker;

  /**
   * Null until getContent runs with capture required; BodyReadListener falls back to EMPTY in that
   * case.
   */
  @Nullable ByteArrayOutputStream bodyCopy;
  private CompletionInputStream observingStream;

  public TrackingHttpEntity(RequestTracker tracker, HttpEntity wrapped) {
    super(wrapped);
    this.tracker = tracker;
  }

  /**
   * Reads the rest of the body through the tracking stream and then closes
   * it.
   */
  private void consumeStream() throws IOException {
    InputStream responseBody = getContent();
    try {
      com.google.common.io.ByteStreams.copy(responseBody, com.google.common.io.ByteStreams.nullOutputStream());
    } finally {
      responseBody.close();
    }
  }

  @Override
  public final void consumeContent() throws IOException {
    try {
      // Skipped once an outcome is recorded, since reading to the end again would report a second
      // outcome and fail the tracker's state check.
      if (!tracker.isFinished()) {
        consumeStream();
      }
    } finally {
      super.consumeContent();
    }
  }

  @Override
  public final InputStream getContent() throws IOException {
    // Built once, so every caller shares one read position and one completion notification.
    if (observingStream == null) {
      InputStream physicalStream = super.getContent();
      InputStream stream = physicalStream;

      if (tracker.isBodyCaptureRequired()) {
        this.bodyCopy = new ByteArrayOutputStream();
        stream = new TeeInputStream(stream, bodyCopy);
      }

      observingStream = new CompletionInputStream(stream, new BodyReadListener(this));
    }

    return observingStream;
  }

  @Override
  public final boolean isRepeatable() {
    Preconditions.checkState(!super.isRepeatable(),
        "Expected underlying entity to also not be repeatable");
    return false;
  }
}
