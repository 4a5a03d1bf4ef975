/*
 * Builds event records for one request from a shared PerfLoggerFactory. Each record's name ends
 * with the request identifier, and each record's extras carry the sampled flag.
 */
package com.facebook.perf;

import com.google.common.collect.ImmutableMap;

/**
 * Makes the performance events of one request: each is named with the request's identifier and
 * says whether the request is sampled.
 */
public class PerfSessionLogger {
  private final PerfLoggerFactory loggerFactory;
  private final boolean sampled;
  private final String identifier;

  public PerfSessionLogger(PerfLoggerFactory loggerFactory, boolean sampled, String identifier) {
    this.loggerFactory = loggerFactory;
    this.sampled = sampled;
    this.identifier = identifier;
  }

  public PerfLoggerFactory getLoggerFactory() {
    return loggerFactory;
  }

  public PerfEventRecord createEvent(String name) {
    // A null identifier leaves the name as it is, while "load" with identifier "42" becomes "load
    // 42". The flag is stored as the string "true" or "false".
    return new PerfEventRecord(identifier == null ? name : name + " " + identifier)
        .withExtras(ImmutableMap.of("sampled", String.valueOf(sampled)));
  }
}
