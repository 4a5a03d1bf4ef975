/*
 * Keeps at most one pending one-shot layout action per view. The weak map lets a discarded view be
 * collected while its action is still pending, and scheduling again for the same view replaces the
 * earlier action.
 */
package com.facebook.photos.photogallery.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs an action once a view has next been laid out.
 */
public final class AnimationUtil {
  private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> PENDING =
      new WeakHashMap<View, ViewTreeObserver.OnGlobalLayoutListener>();

  private AnimationUtil() {
  }

  public static void runAfterLayout(final View view, final Runnable action) {
    // Replaces any action still waiting on this view, so only the latest one runs.
    cancelRunAfterLayout(view);
    ViewTreeObserver.OnGlobalLayoutListener listener =
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Unregisters before running, so the action runs once even though global layout fires
            // on every layout pass.
            cancelRunAfterLayout(view);
            action.run();
          }
        };
    PENDING.put(view, listener);
    view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
  }

  public static void cancelRunAfterLayout(View view) {
    ViewTreeObserver.OnGlobalLayoutListener listener = PENDING.remove(view);
    if (listener != null) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
  }
}
