/*
 * Starts an activity from any kind of context, adding the new-task flag when the context is not an
 * activity.
 */
package com.facebook.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities of this app from any context.
 */
public class SecureContextHelper {
  /**
   * A context other than an activity starts the activity in a new task.
   */
  public void startActivity(Intent intent, Context context) {
    if (!(context instanceof Activity)) {
      // Android requires this flag outside an activity. The caller's intent is changed in place.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
