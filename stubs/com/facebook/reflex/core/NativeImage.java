// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): the image runs
// its callback each time it has taken new content, as the renderer does once a frame holds it.
package com.facebook.reflex.core;

import com.facebook.reflex.view.container.Callback;

public class NativeImage extends Image {
  private final Callback callback;

  public NativeImage(Callback callback) {
    this.callback = callback;
  }

  @Override
  protected void onContentSet() {
    callback.execute();
  }
}
