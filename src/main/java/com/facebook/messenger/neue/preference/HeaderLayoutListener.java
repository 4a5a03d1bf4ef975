/*
 * After each layout pass of the header row, builds a new TouchDelegate around the header's confirm
 * text with the value 15 and installs it on the row view, so the delegate tracks the text's
 * current bounds.
 */
package com.facebook.messenger.neue.preference;

import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

import com.facebook.widget.SupportLayoutChangeListener;
import com.facebook.widget.touch.TouchDelegateUtil;

final class HeaderLayoutListener implements SupportLayoutChangeListener {
    final MeHeaderPreference header;
    final View view;

    HeaderLayoutListener(MeHeaderPreference header, View view) {
        this.header = header;
        this.view = view;
    }

    @Override
    public final void onLayoutChanged() {
        TouchDelegate delegate = TouchDelegateUtil.createTouchDelegate(this.header.confirmText, (ViewParent) this.view, 15);
        this.view.setTouchDelegate(delegate);
    }
}
