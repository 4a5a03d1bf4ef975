package com.facebook.location;

/**
 * Carried in LocationException.type. TIMEOUT is raised by the poller and SingleLocationFuture
 * watchdogs.
 */
public enum LocationErrorType {
  /**
   * Watchdog timer expired during request.
   */
  TIMEOUT,

  /**
   * Location service is unavailable.
   */
  SERVICE_UNAVAILABLE,

  /**
   * Location services are disabled at system level.
   */
  LOCATION_DISABLED,

  /**
   * Required app permissions are not available.
   */
  APP_PERMISSIONS
}
