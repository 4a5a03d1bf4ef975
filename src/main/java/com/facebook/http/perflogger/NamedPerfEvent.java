/*
 * Performance event passing its logger and name unchanged to PerfEvent.
 */
package com.facebook.http.perflogger;

import com.facebook.perf.PerfSessionLogger;

class NamedPerfEvent extends PerfEvent {
  public NamedPerfEvent(PerfSessionLogger logger, String name) {
    super(logger, name);
  }
}
