/*
 * Lists the ways a tag can be placed. TaggingAnalyticsLogger puts the constant's name into its
 * counter keys.
 */
package com.facebook.photos.base.analytics;

/**
 * How a tag was placed: on a detected face, by a tap in tag mode, or by a long press.
 */
public enum TagMethod {
  FACEBOX,
  TAP_ANYWHERE,
  PRESS_AND_HOLD
}
