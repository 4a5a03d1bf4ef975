/*
 * Tells whether an intent would start anything by asking the package manager for a matching
 * activity. A null answer means there is none.
 */
package com.facebook.common.intent;

import android.content.Context;
import android.content.Intent;

public final class IntentChecker {
  private IntentChecker() {
  }

  /**
   * Whether an installed activity handles the intent.
   */
  public static boolean isResolvable(Context context, Intent intent) {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }
}
