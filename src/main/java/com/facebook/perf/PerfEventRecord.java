package com.facebook.perf;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * A performance event by name, with extra values to report with it.
 */
public final class PerfEventRecord {
  final String name;
  Map<String, String> extras = ImmutableMap.of();

  public PerfEventRecord(String name) {
    this.name = name;
  }

  public PerfEventRecord withExtras(Map<String, String> extras) {
    this.extras = ImmutableMap.copyOf(extras);
    return this;
  }
}
