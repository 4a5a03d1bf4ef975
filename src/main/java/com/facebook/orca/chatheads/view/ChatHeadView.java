/*
 * Wraps the touch handler in a square floating window built with the heads view's shared window
 * parameters.
 */
package com.facebook.orca.chatheads.view;

import android.view.WindowManager;

/**
 * The window of the single head that ChatHeadsViewController shows.
 */
final class ChatHeadView extends FloatingWindowView<ChatHeadTouchHandler> {
    ChatHeadView(WindowManager windowManager) {
        super(windowManager, ChatHeadsView.floatingWindowParams(ChatHeadsView.HEAD_SIZE_DP, ChatHeadsView.HEAD_SIZE_DP));
    }
}
