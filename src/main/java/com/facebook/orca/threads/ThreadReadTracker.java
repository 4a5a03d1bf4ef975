/*
 * Tracks a set of thread keys, with a process-wide instance obtained through getInstance. Each add
 * or remove of a thread with an id is mirrored into the shared peer manager state under a
 * per-thread key, so other processes see the same flags. clearAll resets the all-threads key
 * instead. Registered listeners are told synchronously whenever local set membership actually
 * changes.
 */
package com.facebook.orca.threads;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

@ThreadSafe
public class ThreadReadTracker {
    private static ThreadReadTracker instance;
    /**
     * Used as a concurrent set; every stored value is true.
     */
    private final ConcurrentMap<ThreadKey, Boolean> threads;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and listeners may add or remove
     * themselves during a callback.
     */
    private final CopyOnWriteArrayList<ThreadReadListener> listeners;
    private final StatefulPeerManager peerManager;

    @Inject
    public ThreadReadTracker(@MessageNotificationPeer StatefulPeerManager mqttPeer) {
        this.peerManager = mqttPeer;
        this.threads = Maps.newConcurrentMap();
        this.listeners = Lists.newCopyOnWriteArrayList();
    }

    /**
     * Same locked lazy creation as other singletons: Singleton scope and base context are entered,
     * then unwound in finally blocks.
     */
    public static ThreadReadTracker getInstance(Injectable injectable) {
        synchronized (ThreadReadTracker.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                scopeRegistry.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectable.getInstanceOf(ContextScope.class);
                    contextScope.enterBaseContext();
                    try {
                        instance = createInstance(injectable.getApplicationInjector());
                    } finally {
                        contextScope.popContext();
                    }
                } finally {
                    scopeRegistry.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    private static ThreadReadTracker createInstance(Injectable injectable) {
        return new ThreadReadTracker(injectable.getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class));
    }

    /**
     * Runs on the caller's thread with no state passed; listeners re-query the tracker.
     */
    private void notifyListeners() {
        Iterator<ThreadReadListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onThreadReadStateChanged();
        }
    }

    public final void clearAll() {
        // Emptiness is sampled before clearing so listeners fire only if something was removed,
        // while peer state is reset either way.
        boolean isEmpty = this.threads.isEmpty();
        this.threads.clear();
        this.peerManager.setState(MessageNotificationPeerKeys.ALL_THREADS, null);
        if (!isEmpty) {
            notifyListeners();
        }
    }

    public final void addThread(ThreadKey thread) {
        if (thread != null) {
            // Peer state is published even when the thread was already tracked; listeners fire
            // only when put returns null, meaning it is new.
            Boolean put = this.threads.put(thread, true);
            // Threads without an id are tracked locally but never published to peers.
            if (thread.getThreadId() != null) {
                this.peerManager.setState(MessageNotificationPeerKeys.forThread(thread.getThreadId()), true);
            }
            if (put == null) {
                notifyListeners();
            }
        }
    }

    public final void addListener(ThreadReadListener threadReadListener) {
        // addIfAbsent keeps a listener from being registered, and thus notified, twice.
        this.listeners.addIfAbsent(threadReadListener);
    }

    public final int getThreadCount() {
        return this.threads.size();
    }

    public final void removeThread(ThreadKey thread) {
        if (thread != null) {
            // Mirrors addThread: peer flag set to false whenever the thread has an id, listeners
            // only if something was removed.
            Boolean remove = this.threads.remove(thread);
            if (thread.getThreadId() != null) {
                this.peerManager.setState(MessageNotificationPeerKeys.forThread(thread.getThreadId()), false);
            }
            if (remove != null) {
                notifyListeners();
            }
        }
    }

    public final void removeListener(ThreadReadListener threadReadListener) {
        this.listeners.remove(threadReadListener);
    }
}
