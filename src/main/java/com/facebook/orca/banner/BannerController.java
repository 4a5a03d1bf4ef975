/*
 * Holds a set of banners and a container. resume removes any banner it added earlier, then inserts
 * the view of the first banner that wants to show; pause removes it. At most one banner is ever in
 * the container, and setContainer must come before resume for anything to show.
 */
package com.facebook.orca.banner;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * Shows a screen's banners at the top of its container while the screen is resumed: the first
 * one that has something to say.
 */
public class BannerController {
  /**
   * Starts empty, so resume shows nothing until banners are set.
   */
  private Set<BannerNotification> notifications = ImmutableSet.of();
  private ViewGroup container;
  private View shownBanner;

  public static BannerController getInstance(Injectable injector) {
    return new BannerController();
  }

  public void setBannerNotifications(Set<BannerNotification> notifications) {
    this.notifications = notifications;
  }

  public void setContainer(ViewGroup container) {
    this.container = container;
  }

  public void resume() {
    // Clears the previous banner first, so repeated resumes never stack views.
    pause();
    if (container == null) {
      return;
    }
    // The set's iteration order decides which banner wins when several want to show.
    for (BannerNotification notification : notifications) {
      if (notification.shouldShow()) {
        shownBanner = notification.createView(container);
        // Index 0 places the banner before the container's other children.
        container.addView(shownBanner, 0);
        return;
      }
    }
  }

  public void pause() {
    // Has no effect when no banner is shown, so a pause without a resume does nothing.
    if (shownBanner != null) {
      container.removeView(shownBanner);
      shownBanner = null;
    }
  }
}
