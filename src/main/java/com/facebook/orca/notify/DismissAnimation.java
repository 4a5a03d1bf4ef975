/*
 * Chooses how animateOut removes the banner: instantly, by sliding up, or by fading.
 */
package com.facebook.orca.notify;

enum DismissAnimation {
  NONE, SLIDE_OUT, FADE_OUT
}
