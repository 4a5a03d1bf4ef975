/*
 * Implemented by a screen to report its ChatHeadsVisibility when asked.
 */
package com.facebook.chatheads.ipc;

/**
 * A screen that says whether the chat heads may show over it.
 */
public interface ChatHeadsVisibilityProvider {
  ChatHeadsVisibility getChatHeadsVisibility();
}
