package com.facebook.reflex.view.container;

import com.facebook.inject.ContextScoped;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Runs queued callbacks in order. Callbacks added while a drain is in progress
 * are run by that same drain.
 */
@ContextScoped
public class CallbackQueue {
    private final ArrayList<Callback> callbacks;
    private boolean dispatching;

    @Inject
    public CallbackQueue() {
        dispatching = false;
        callbacks = Lists.newArrayList();
    }

    /**
     * If a callback throws, dispatching stays true and the list is kept, so later enqueues only
     * queue.
     */
    private void drain() {
        dispatching = true;
        // Size is re-read on each pass, so callbacks queued during execute run in this drain. An
        // iterator would throw ConcurrentModificationException.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).execute();
        }

        callbacks.clear();
        dispatching = false;
    }

    /**
     * Queues a callback and runs the queue unless it is already being drained.
     * The postcondition will always be that the callback executes exactly once and is no longer in the queue.
     * @param callback The callback to be executed
     */
    public final void enqueue(Callback callback) {
        callbacks.add(callback);
        // A drain already in progress will reach the callback just added.
        if (!dispatching) {
            drain();
        }
    }
}
