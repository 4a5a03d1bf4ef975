/*
 * Lets the view's onScheduledUpdate run as a Runnable by delegating to that method.
 */
package com.facebook.orca.chatheads.view;

final class ScheduledUpdateRunnable implements Runnable {
    final ChatHeadsView outer;

    ScheduledUpdateRunnable(ChatHeadsView view) {
        this.outer = view;
    }

    public void run() {
        this.outer.onScheduledUpdate();
    }
}
