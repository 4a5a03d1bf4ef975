/*
 * Called when a thread is chosen, with its view spec and a source label that may be null.
 */
package com.facebook.messenger.neue;

import com.facebook.messaging.model.threads.ThreadViewSpec;

public interface ThreadViewCallback
{

    public abstract void onThreadSelected(ThreadViewSpec threadviewspec, String s);
}
