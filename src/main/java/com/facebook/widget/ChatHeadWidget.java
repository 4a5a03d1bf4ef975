/*
 * Something placed by float x and y coordinates that are set separately.
 */
package com.facebook.widget;

/**
 * Something on screen that a chat head's springs move, by its left and top edges in pixels.
 */
public interface ChatHeadWidget {
  void setX(float x);

  void setY(float y);
}
