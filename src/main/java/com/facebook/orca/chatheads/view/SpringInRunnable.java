/*
 * Calls applyLayout on the callback's outer object, then completes the callback's future with its
 * chat head once the returned layout future finishes.
 */
package com.facebook.orca.chatheads.view;

import com.google.common.util.concurrent.MoreExecutors;

/**
 * Springs a head that faded in at the side to its place at the front of the heads, and then
 * completes the callback's future with the head (also when another move cut this one short).
 */
final class SpringInRunnable implements Runnable {
    private final SpringInCallback callback;

    SpringInRunnable(SpringInCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // directExecutor runs the listener on the thread that finishes the layout future, with no
        // hand-off.
        this.callback.outer.applyLayout().addListener(new Runnable() {
            @Override
            public void run() {
                callback.future.set(callback.chatHead);
            }
        }, MoreExecutors.directExecutor());
    }
}
