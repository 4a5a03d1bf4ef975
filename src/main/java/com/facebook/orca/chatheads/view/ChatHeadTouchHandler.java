/*
 * A plain view with the default user tile as its background. It listens for its own clicks and
 * forwards each one to the controller's listener field.
 */
package com.facebook.orca.chatheads.view;

import android.content.Context;
import android.view.View;

import com.facebook.Drawables;

/**
 * The head that ChatHeadsViewController shows; a tap goes to the controller's listener, if any.
 */
final class ChatHeadTouchHandler extends View implements View.OnClickListener {
    private final ChatHeadsViewController controller;

    ChatHeadTouchHandler(ChatHeadsViewController controller, Context context) {
        super(context);
        this.controller = controller;
        setBackgroundResource(Drawables.orca_default_user_tile);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reads the listener on each click, so a listener set or cleared later takes effect; with
        // none set, the click is dropped.
        if (this.controller.listener != null) {
            this.controller.listener.onChatHeadClicked();
        }
    }
}
