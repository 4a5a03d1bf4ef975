/*
 * Two calls used in order: shouldShow decides, then createView builds the banner for the given
 * container.
 */
package com.facebook.orca.banner;

import android.view.View;
import android.view.ViewGroup;

/**
 * A banner a screen may show at its top while it has something to say.
 */
public interface BannerNotification {
  boolean shouldShow();

  View createView(ViewGroup container);
}
