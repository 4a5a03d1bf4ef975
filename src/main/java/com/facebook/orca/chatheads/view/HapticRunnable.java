/*
 * When run, makes the given task's chat head perform haptic feedback, reading task.chatHead at run
 * time, not at construction.
 */
package com.facebook.orca.chatheads.view;

/**
 * A second tap of feedback once the bounce of the haptic task has settled.
 */
final class HapticRunnable implements Runnable {
    private final ChatHeadHapticTask task;

    HapticRunnable(ChatHeadHapticTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.chatHead.performHapticFeedback(0);
    }
}
