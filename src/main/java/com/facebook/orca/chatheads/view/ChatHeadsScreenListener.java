/*
 * Reacts to the screen turning on by calling the view's handleScreenOn. Screen-off events are
 * ignored and change nothing.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.common.hardware.ScreenStateListener;

final class ChatHeadsScreenListener implements ScreenStateListener {
    final ChatHeadsView outer;

    ChatHeadsScreenListener(ChatHeadsView view) {
        this.outer = view;
    }

    @Override // com.facebook.common.hardware.ScreenStateListener
    public void onScreenOn() {
        this.outer.handleScreenOn();
    }

    @Override // com.facebook.common.hardware.ScreenStateListener
    public void onScreenOff() {
    }
}
