/*
 * ChatHead.setDragging calls these only when its dragging flag actually changes.
 */
package com.facebook.orca.chatheads.view.chathead;

/**
 * Hears the user start and stop dragging a head.
 */
public interface ChatHeadDragCallback {
  void onDragStart();

  void onDragEnd();
}
