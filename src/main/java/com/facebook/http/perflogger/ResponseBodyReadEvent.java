/*
 * Body-read event that, when emitted, adds the byte count from the listener state's counter as
 * bytes_read, holding the listener only to reach that state at emit time.
 */
package com.facebook.http.perflogger;

import com.facebook.perf.PerfSessionLogger;

import java.util.Map;

/**
 * Covers reading the response body. Records the number of bytes read.
 *
 */
final class ResponseBodyReadEvent extends NamedPerfEvent {
  final PerformanceRequestListener session;

  public ResponseBodyReadEvent(
      PerformanceRequestListener session,
      PerfSessionLogger logger,
      String name) {
    super(logger, name);

    this.session = session;
  }

  @Override
  protected final void addEmitFields(Map<String, String> fields) {
    fields.put("bytes_read", String.valueOf(session.getState().counter.getCount()));
  }
}
