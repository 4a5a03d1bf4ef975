/*
 * Subclasses put their work in execute. run is final and checks the view's paused flag when the
 * task runs, not when it was posted.
 */
package com.facebook.orca.chatheads.view;

/**
 * Work on the heads that the view posts to its handler. While the screen is off it is dropped.
 */
abstract class ChatHeadsBaseTask implements Runnable {
    private final ChatHeadsView view;

    ChatHeadsBaseTask(ChatHeadsView view) {
        this.view = view;
    }

    public abstract void execute();

    @Override
    public final void run() {
        // Dropped tasks are not queued again, so work skipped while the screen is off is lost.
        if (!this.view.isPaused) {
            execute();
        }
    }
}
