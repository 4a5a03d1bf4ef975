/*
 * Holds named experiment entries, each with a type and a value, in a concurrent map behind one
 * lazily created process-wide instance. A missing name gets fallbacks rather than an error:
 * getValue returns a shared NullExperimentValue and getType returns Gatekeeper. Name queries
 * return immutable snapshots, so callers can iterate them while the map changes.
 */
package com.facebook.experiments.store;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ExperimentStore is a read-only storage of multiprocess QuickExperiments and Gatekeepers.
 */
public final class ExperimentStore {
  @VisibleForTesting
  protected static ExperimentStore instance;

  private final AtomicBoolean frozen = new AtomicBoolean();
  private final ConcurrentMap<String, ExperimentEntry> entries = Maps.newConcurrentMap();
  private final ExperimentValue defaultValue = new NullExperimentValue();

  @VisibleForTesting
  protected ExperimentStore() {
  }

  public static ExperimentStore getInstance() {
    // Creation happens under the class lock, so concurrent first calls share one instance.
    synchronized (ExperimentStore.class) {
      if (instance == null) {
        instance = new ExperimentStore();
      }
      return instance;
    }
  }

  private Optional<ExperimentEntry> findEntry(String name) {
    return Optional.fromNullable(entries.get(name));
  }

  /** Returns the value for the provided experiment name, or a default value if none is found. */
  public final ExperimentValue getValue(String name) {
    Optional<ExperimentEntry> opt = findEntry(name);
    if (opt.isPresent()) {
      return opt.get().value;
    }
    return defaultValue;
  }

  /** Returns the names of a particular type. */
  public final Set<String> getNamesByType(ExperimentType type) {
    // Scans every entry on each call; the result is a snapshot, not a live view.
    ImmutableSet.Builder<String> names = ImmutableSet.builder();
    for (Map.Entry<String, ExperimentEntry> entry : entries.entrySet()) {
      if (entry.getValue().type == type) {
        names.add(entry.getKey());
      }
    }
    return names.build();
  }

  /** Returns the type of a particular config. */
  public final ExperimentType getType(String name) {
    Optional<ExperimentEntry> opt = findEntry(name);
    if (opt.isPresent()) {
      return opt.get().type;
    }
    // Missing names are treated as Gatekeeper, which sets how the settings code reads unknown
    // names.
    return ExperimentType.Gatekeeper;
  }

  public final void freeze() {
    frozen.set(true);
  }

  public final Set<String> getNames() {
    // Copying the keys gives callers a fixed set even if entries change while they iterate.
    return ImmutableSet.copyOf(entries.keySet());
  }
}
