/*
 * DefaultOperationFactory makes these on the application's registry; a returned Operation does not
 * run until its start is called.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationType;

/**
 * Makes the operations callers start.
 */
public interface OperationFactory {
  Operation newOperation(OperationType type, Bundle params);
}
