/*
 * Adds no behaviour: passed to OperationBuilder.setProgressListener, it shows the same dialog
 * until the operation ends.
 */
package com.facebook.fbservice.ops;

import android.content.Context;

/**
 * The {@link DialogProgressIndicator} under the name that {@link OperationBuilder} takes.
 */
public class OperationProgressListener extends DialogProgressIndicator {
  public OperationProgressListener(Context context, int messageResId) {
    super(context, messageResId);
  }
}
