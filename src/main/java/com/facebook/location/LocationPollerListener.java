/*
 * Receives accepted fixes and run-ending errors; AbstractLocationPoller invokes both on its
 * executor.
 */
package com.facebook.location;

public interface LocationPollerListener {
  void onLocation(ImmutableLocation location);
  void onError(LocationException exception);
}
