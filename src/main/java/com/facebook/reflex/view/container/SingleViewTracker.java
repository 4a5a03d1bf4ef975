/*
 * Holds at most one View at a time. Setting a different view while one is held, or clearing with a
 * different view, throws IllegalStateException.
 */
package com.facebook.reflex.view.container;

import android.view.View;

import com.facebook.inject.ContextScoped;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Tracks at most one View at a time.
 */
@ContextScoped
public class SingleViewTracker {
    private View view;

    @Inject
    public SingleViewTracker() {
    }

    public final void setView(View view) {
        // Setting the same view again passes the check. A different view needs clearView first.
        Preconditions.checkState((this.view == null) || (this.view == view));
        this.view = view;
    }

    public final boolean hasView() {
        return view != null;
    }

    public final void clearView(View view) {
        // Clearing when nothing is held passes. The argument is only checked against the view
        // currently held.
        Preconditions.checkState((this.view == null) || (this.view == view));
        this.view = null;
    }
}
