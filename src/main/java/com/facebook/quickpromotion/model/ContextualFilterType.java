/*
 * Lists the condition types a promotion definition can name; JSON values are read through
 * fromString.
 */
package com.facebook.quickpromotion.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * The kinds of condition a promotion may be shown under; each has its filter in the
 * QuickPromotionFilter set.
 */
public enum ContextualFilterType {
  UNKNOWN,
  WIFI_CONNECTED,
  AVAILABLE_APP_STORAGE_KB,
  FACEBOOK_MESSENGER_INSTALLED,
  TIME_OF_DAY_AFTER,
  TIME_OF_DAY_BEFORE,
  APP_MAX_VERSION,
  APP_MIN_VERSION,
  SECONDS_SINCE_LAST_IMPRESSION,
  GOOGLE_PLAY_AVAILABLE,
  SECONDS_SINCE_FOREGROUND,
  GOOGLE_ACCOUNT_AVAILABLE,
  AGGREGATE_IMPRESSION_CAP,
  ASSETS_READY,
  SECONDS_SINCE_MESSAGE_RECEIVED,
  SECONDS_SINCE_MESSAGE_SENT,
  IMPRESSION_CAP,
  DISMISSAL_CAP;

  /**
   * A type this version of the app does not know is read as UNKNOWN, which the filter's
   * passIfNotSupported decides.
   */
  @JsonCreator
  public static ContextualFilterType fromString(String name) {
    // Matches the constant name without regard to case, so "wifi_connected" and "WIFI_CONNECTED"
    // both give WIFI_CONNECTED; any other text, null included, gives UNKNOWN.
    for (ContextualFilterType type : values()) {
      if (type.name().equalsIgnoreCase(name)) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
