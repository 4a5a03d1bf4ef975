/*
 * Keeps a shown flag in step with a view's fade, so callers can ask isShown without reading alpha.
 * conceal hides the view and then blocks show until reveal lifts the block; otherwise hide and
 * show may follow each other freely.
 */
package com.facebook.photos.photogallery.animation;

import android.view.View;

/**
 * Fades a control in and out over the given time. A concealed control stays hidden until it is
 * revealed again.
 */
public class ButtonVisibilityAnimator {
  private final View view;
  private final long durationMs;
  private final boolean goneWhenHidden;
  private boolean shown = true;
  private boolean concealed;

  public ButtonVisibilityAnimator(View view, long durationMs, boolean goneWhenHidden) {
    this.view = view;
    this.durationMs = durationMs;
    this.goneWhenHidden = goneWhenHidden;
  }

  public boolean isShown() {
    return shown;
  }

  public void show() {
    show(true);
  }

  public void hide() {
    hide(true);
  }

  public void show(boolean animate) {
    if (concealed) {
      return;
    }
    shown = true;
    // Stops a fade still running, such as a hide in progress, before the new state is applied.
    view.animate().cancel();
    view.setVisibility(View.VISIBLE);
    // A zero duration, or animate set to false, snaps straight to full alpha.
    if (animate && durationMs > 0) {
      view.animate().alpha(1f).setDuration(durationMs);
    } else {
      view.setAlpha(1f);
    }
  }

  public void hide(boolean animate) {
    shown = false;
    view.animate().cancel();
    int hiddenVisibility = goneWhenHidden ? View.GONE : View.INVISIBLE;
    if (animate && durationMs > 0) {
      view.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> {
        // Skips the visibility change when the control was shown again before the fade ended.
        if (!shown) {
          view.setVisibility(hiddenVisibility);
        }
      });
    } else {
      view.setAlpha(0f);
      view.setVisibility(hiddenVisibility);
    }
  }

  public void reveal(boolean animate) {
    concealed = false;
    show(animate);
  }

  public void conceal(boolean animate) {
    hide(animate);
    // Set after hiding, since hide never reads it; only show is blocked.
    concealed = true;
  }
}
