/*
 * Told by ExpandablePhoto when its spring comes to rest, with the photo's expanded flag.
 */
package com.facebook.photos.photogallery.ui;

public interface ExpandStateListener {

  void onStateChanged(boolean isExpanded);

}
