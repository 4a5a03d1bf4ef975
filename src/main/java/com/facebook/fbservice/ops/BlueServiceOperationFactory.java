/*
 * Callers get operations from here rather than building them, as BlueServiceOperation's
 * constructor is package-private.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationType;

/**
 * Makes {@link BlueServiceOperation}s.
 */
public interface BlueServiceOperationFactory {
  BlueServiceOperation newInstance(OperationType type, Bundle params);
}
