package com.facebook.actionbar;

import android.content.Intent;

/**
 * Classes that implement this interface may alter the given up
 * {@link Intent} in place to change the navigation to the parent activity.
 */
public interface IntentHandler {
  /**
   * @return true to stop passing the intent to further handlers, false otherwise
   */
  boolean handleIntent(Intent intent);
}
