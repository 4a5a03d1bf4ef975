/*
 * Forwards touches to the chat heads view. While touch is disabled it returns false and does not
 * consume the event. Otherwise a down event first calls onTouchDown, then every event goes to
 * handleTouch, whose result is returned.
 */
package com.facebook.orca.chatheads.view;

import android.view.MotionEvent;
import android.view.View;

final class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadsView outer;

    ChatHeadTouchListener(ChatHeadsView view) {
        this.outer = view;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.outer.touchDisabled) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.outer.onTouchDown();
        }
        return ChatHeadsView.handleTouch(this.outer, motionEvent);
    }
}
