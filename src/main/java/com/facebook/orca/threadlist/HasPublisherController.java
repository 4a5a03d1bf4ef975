/*
 * Lets a list be given the listener that its scrolling drives, which is the controller of the bar
 * that lies over the list.
 */
package com.facebook.orca.threadlist;

import com.facebook.widget.animatablebar.AnimatableBarListener;

/**
 * A list that drives the publisher bar above it.
 */
public interface HasPublisherController {
  void setPublisherController(AnimatableBarListener publisherController);
}
