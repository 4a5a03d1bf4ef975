/*
 * Packs load outcomes into an int bitmask. combine sets the bit at a given index, and flagFor maps
 * a data freshness to its source index. describe turns the mask back into comma-joined names.
 */
package com.facebook.orca.analytics;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * What happened while a screen loaded, as a set of flags in an int: where each result came from
 * (0 no data, 1 the cache, 2 the server), 3 a load failed, 4 a load succeeded.
 */
public final class LoadFlags {
  /**
   * Indexed by bit position, so the order here must match the indices given in the class comment.
   */
  private static final String[] NAMES = {"no_data", "cache", "server", "error", "succeeded"};

  private LoadFlags() {
  }

  /** The flags with one more set. */
  public static int combine(int flags, int flag) {
    // Takes a bit index, not a mask: combine(combine(0, 1), 4) is 2 | 16 = 18.
    return flags | (1 << flag);
  }

  public static int flagFor(DataFreshnessResult freshness) {
    switch (freshness) {
      case FROM_SERVER:
        return 2;
      case FROM_CACHE_STALE:
      case FROM_CACHE_UP_TO_DATE:
        return 1;
      // Any other freshness counts as no data, index 0.
      default:
        return 0;
    }
  }

  /** The names of the flags set, as "cache,succeeded". */
  public static String describe(int flags) {
    List<String> names = Lists.newArrayList();
    // Only bits 0 to 4 are read, lowest first. A mask of 18 gives "cache,succeeded", and 0 gives
    // an empty string.
    for (int flag = 0; flag < NAMES.length; flag++) {
      if ((flags & (1 << flag)) != 0) {
        names.add(NAMES[flag]);
      }
    }
    return Joiner.on(',').join(names);
  }
}
