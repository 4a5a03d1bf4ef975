/*
 * An immutable set of four feature switches. All four are given to the constructor at once and
 * read as public final fields. Final fields mean a built instance can be shared across threads
 * without further locking.
 */
package com.facebook.common.lowmemory;

/**
 * Which features the low-memory experiment leaves on.
 */
public final class LowMemorySettings {
  public final boolean divebarEnabled;
  public final boolean nearbyEnabled;
  public final boolean viewRecyclingEnabled;
  public final boolean activityTrimmingEnabled;

  public LowMemorySettings(boolean divebarEnabled, boolean nearbyEnabled,
      boolean viewRecyclingEnabled, boolean activityTrimmingEnabled) {
    this.divebarEnabled = divebarEnabled;
    this.nearbyEnabled = nearbyEnabled;
    this.viewRecyclingEnabled = viewRecyclingEnabled;
    this.activityTrimmingEnabled = activityTrimmingEnabled;
  }
}
