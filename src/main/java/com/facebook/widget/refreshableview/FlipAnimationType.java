/*
 * The three ways the refresh arrow can flip: forward, reverse, or cleared.
 */
package com.facebook.widget.refreshableview;

/**
 * How the pull-to-refresh arrow turns.
 */
public enum FlipAnimationType {
  ForwardFlip,
  ReverseFlip,
  Cleared
}
