/*
 * Named performance event that carries string extras in a mutable HashMap. The copy constructor
 * and withExtras each copy the given map, so later changes to the source map do not reach the
 * record.
 */
package com.facebook.perf;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * A performance event by name, with extra values to report with it.
 */
public final class PerfEventRecord {
  final String name;
  Map<String, String> extras = Maps.newHashMap();

  public PerfEventRecord(String name) {
    this.name = name;
  }

  /** A copy with the same name and its own copy of the extras. */
  public PerfEventRecord(PerfEventRecord other) {
    this.name = other.name;
    this.extras = Maps.newHashMap(other.extras);
  }

  public String getName() {
    return name;
  }

  /** The extras, which the caller may add to. */
  public Map<String, String> getFields() {
    return extras;
  }

  public PerfEventRecord withExtras(Map<String, String> extras) {
    // Replaces all existing extras rather than merging and returns this for chaining; for example,
    // extras {a=1} followed by withExtras({b=2}) leaves only {b=2}.
    this.extras = Maps.newHashMap(extras);
    return this;
  }
}
