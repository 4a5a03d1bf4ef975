package com.facebook.orca.chatheads.view;

import android.view.MotionEvent;
import android.view.View;

final class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadsView outer;

    ChatHeadTouchListener(ChatHeadsView view) {
        this.outer = view;
    }

    /**
     * Returning false leaves the event unconsumed while touch is disabled.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.outer.touchDisabled) {
            return false;
        }
        // Action 0 is MotionEvent.ACTION_DOWN.
        if (motionEvent.getAction() == 0) {
            this.outer.onTouchDown();
        }
        return ChatHeadsView.handleTouch(this.outer, motionEvent);
    }
}
