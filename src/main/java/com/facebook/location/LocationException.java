/*
 * Checked exception carrying a non-null LocationErrorType, whose name also appears in the message.
 */
package com.facebook.location;

import com.google.common.base.Preconditions;

public final class LocationException extends Exception {
  public final LocationErrorType type;

  public LocationException(LocationErrorType type) {
    super("Location error: " + type);
    this.type = Preconditions.checkNotNull(type);
  }
}
