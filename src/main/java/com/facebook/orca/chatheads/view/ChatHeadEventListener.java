/*
 * A single callback with no arguments; which head was tapped is not passed.
 */
package com.facebook.orca.chatheads.view;

/**
 * Hears the taps on the head that ChatHeadsViewController shows.
 */
public interface ChatHeadEventListener {
    void onChatHeadClicked();
}
