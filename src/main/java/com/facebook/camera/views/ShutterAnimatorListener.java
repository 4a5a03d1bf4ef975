package com.facebook.camera.views;

import com.nineoldandroids.a.a_2;
import com.nineoldandroids.a.b;

/**
 * Notifies the shutter callback once the shutter animation ends.
 */
final class ShutterAnimatorListener implements b {

  final ShutterView view;

  ShutterAnimatorListener(ShutterView view) {
    this.view = view;
  }

  // Animation started.
  @Override
  public final void a(a_2 animation) {
    // No-op
  }

  // Animation ended.
  @Override
  public final void b(a_2 animation) {
    // Runs at most once per startClose: the callback is cleared after the call, and only
    // startClose sets a new one.
    if (view.callback != null) {
      view.callback.onShutterClosed();
      view.callback = null;
    }
  }

  // Animation cancelled.
  @Override
  public final void c(a_2 animation) {
    // No-op
  }

  // Animation repeated.
  @Override
  public final void d(a_2 animation) {
    // No-op
  }
}
