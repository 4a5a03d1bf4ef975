package com.facebook.fbservice.results;

/**
 * Where the data of a result came from.
 */
public enum DataFreshnessResult {
  /** There was no data. */
  NO_DATA,
  /** From the local store, possibly old. */
  FROM_CACHE_STALE,
  /** From the local store, up to date. */
  FROM_CACHE_UP_TO_DATE,
  /** From the server. */
  FROM_SERVER
}
