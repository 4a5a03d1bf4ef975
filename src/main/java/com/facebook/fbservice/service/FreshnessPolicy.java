package com.facebook.fbservice.service;

/**
 * How fresh the data an operation returns must be.
 */
public enum FreshnessPolicy {
  /** Local data only; the server is not asked. */
  DO_NOT_CHECK_SERVER,
  /** Local data when there is any, even if old; else the server. */
  STALE_DATA_OKAY,
  /** The server is asked for new data. */
  CHECK_SERVER_FOR_NEW_DATA
}
