/*
 * Single-value enum that a screen returns to ask that chat heads be hidden.
 */
package com.facebook.chatheads.ipc;

/**
 * Whether a screen lets the chat heads show over it; the camera hides them.
 */
public enum ChatHeadsVisibility {
  HIDE
}
