/*
 * An ExpandStateListener that ignores every state change.
 */
package com.facebook.photos.photogallery.ui;

public class NoOpExpandStateListener implements ExpandStateListener {

  @Override
  public void onStateChanged(boolean isExpanded) { }

}
