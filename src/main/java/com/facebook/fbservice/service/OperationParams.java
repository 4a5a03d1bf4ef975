/*
 * Carries an operation's type and bundle from start to its handler; the given bundle is kept as it
 * is, not copied.
 */
package com.facebook.fbservice.service;

import android.os.Bundle;

/**
 * An operation to run: its type and the parameters its handler reads from the bundle.
 */
public final class OperationParams {
  private final OperationType type;
  private final Bundle bundle;

  public OperationParams(OperationType type, Bundle bundle) {
    this.type = type;
    // A null bundle becomes an empty one, so getBundle never returns null.
    this.bundle = bundle == null ? new Bundle() : bundle;
  }

  public OperationType getType() {
    return type;
  }

  public Bundle getBundle() {
    return bundle;
  }
}
