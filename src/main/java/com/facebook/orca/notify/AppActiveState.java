/*
 * Declares four app-activity states; the constants carry no data or behavior.
 */
package com.facebook.orca.notify;

public enum AppActiveState {
  IN_APP_ACTIVE_10S,
  IN_APP_ACTIVE_30S,
  IN_APP_IDLE,
  NOT_IN_APP
}
