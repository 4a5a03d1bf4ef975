/*
 * Keeps the open chat heads in display order. A list of thread keys holds the order, with index 0
 * as the front, and a concurrent map from key to chat head holds the heads. Every mutating method
 * asserts it is on the UI thread. Add, remove and key replacement each end by checking that both
 * structures have the same size. size, isEmpty, containsChatHead and getAllChatHeads read only the
 * map.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ChatHeadRegistry {

    @GuardedBy("ui thread")
    private final List<ThreadKey> orderedThreadKeys;
    private final ThreadExecutor uiChecker;
    @GuardedBy("only updated on ui thread; can be read on other threads")
    private final ConcurrentMap<ThreadKey, ChatHead> chatHeadsByKey;

    ChatHeadRegistry(ThreadExecutor threadExecutor) {
        this.uiChecker = threadExecutor;
        this.orderedThreadKeys = Lists.newArrayList();
        this.chatHeadsByKey = Maps.newConcurrentMap();
    }

    /**
     * Walks the key order and looks each key up in the map, so the result matches the display
     * order, front first.
     */
    final ImmutableList<ChatHead> getOrderedChatHeads() {
        ImmutableList.Builder<ChatHead> ffVar = ImmutableList.builder();
        for (ThreadKey threadKey : this.orderedThreadKeys) {
            ffVar.add(this.chatHeadsByKey.get(threadKey));
        }
        return ffVar.build();
    }

    final ChatHead getChatHeadAt(int i) {
        ThreadKey threadKey = this.orderedThreadKeys.get(i);
        return this.chatHeadsByKey.get(threadKey);
    }

    /**
     * Returns null for an unknown key. For a found head it throws IllegalStateException unless the
     * head's own thread key equals the lookup key.
     */
    final ChatHead getChatHead(ThreadKey threadKey) {
        this.uiChecker.assertOnUiThread();
        ChatHead chatHead = this.chatHeadsByKey.get(threadKey);
        if (chatHead != null) {
            Preconditions.checkState(Objects.equal(chatHead.getThreadViewSpec().getThreadKey(), threadKey));
        }
        return chatHead;
    }

    final void clear() {
        this.uiChecker.assertOnUiThread();
        this.orderedThreadKeys.clear();
        this.chatHeadsByKey.clear();
    }

    final void removeChatHead(ThreadViewSpec threadViewSpec) {
        this.uiChecker.assertOnUiThread();
        this.orderedThreadKeys.remove(threadViewSpec.getThreadKey());
        this.chatHeadsByKey.remove(threadViewSpec.getThreadKey());
        Preconditions.checkState(this.orderedThreadKeys.size() == this.chatHeadsByKey.size());
    }

    final boolean moveChatHeadToFront(ThreadViewSpec threadViewSpec) {
        return moveChatHead(threadViewSpec, 0);
    }

    /**
     * Moves an existing key to position i and shifts the rest, returning false when the key is
     * already there. For order [A, B, C], moving C to 0 finds index 2, removes it to give [A, B],
     * inserts it to give [C, A, B] and returns true.
     */
    final boolean moveChatHead(ThreadViewSpec threadViewSpec, int i) {
        Preconditions.checkState(i >= 0 && i < size());
        this.uiChecker.assertOnUiThread();
        int indexOf = this.orderedThreadKeys.indexOf(threadViewSpec.getThreadKey());
        if (indexOf == i) {
            return false;
        }
        this.orderedThreadKeys.remove(indexOf);
        this.orderedThreadKeys.add(i, threadViewSpec.getThreadKey());
        return true;
    }

    /**
     * New heads always go to the front. The head's pending spec must be the very same object as
     * the given spec. Adding a key that is already present grows the list but not the map, so the
     * size check throws.
     */
    final void addChatHead(ThreadViewSpec threadViewSpec, ChatHead chatHead) {
        this.uiChecker.assertOnUiThread();
        Preconditions.checkArgument(chatHead.getPendingThreadViewSpec() == threadViewSpec);
        this.chatHeadsByKey.put(threadViewSpec.getThreadKey(), chatHead);
        this.orderedThreadKeys.add(0, threadViewSpec.getThreadKey());
        Preconditions.checkState(this.orderedThreadKeys.size() == this.chatHeadsByKey.size());
    }

    /**
     * Swaps a pending key for one that carries a real thread id while keeping the head's slot. The
     * head is moved in the map to the new key, and the list entry at the old key's index is
     * overwritten, so the order is unchanged.
     */
    final void replaceChatHeadKey(ThreadKey threadKey, ThreadViewSpec threadViewSpec) {
        this.uiChecker.assertOnUiThread();
        Preconditions.checkNotNull(threadKey.getPendingId());
        Preconditions.checkNotNull(threadViewSpec.getThreadKey().getThreadId());

        ChatHead chatHead = this.chatHeadsByKey.remove(threadKey);
        Preconditions.checkArgument(chatHead.getPendingThreadViewSpec() == threadViewSpec);
        ThreadKey threadKey2 = threadViewSpec.getThreadKey();
        this.chatHeadsByKey.put(threadKey2, chatHead);
        this.orderedThreadKeys.set(this.orderedThreadKeys.indexOf(threadKey), threadKey2);
        Preconditions.checkState(this.orderedThreadKeys.size() == this.chatHeadsByKey.size());
    }

    final boolean containsChatHead(ThreadViewSpec threadViewSpec) {
        return this.chatHeadsByKey.containsKey(threadViewSpec.getThreadKey());
    }

    final ChatHead getChatHeadForSpec(ThreadViewSpec threadViewSpec) {
        return getChatHead(threadViewSpec.getThreadKey());
    }

    final int size() {
        return this.chatHeadsByKey.size();
    }

    final boolean isEmpty() {
        return this.chatHeadsByKey.isEmpty();
    }

    /**
     * Copies the map values, so this order is not the display order; getOrderedChatHeads gives the
     * display order.
     */
    final ImmutableList<ChatHead> getAllChatHeads() {
        return ImmutableList.copyOf(this.chatHeadsByKey.values());
    }

    final int indexOfChatHead(ThreadViewSpec threadViewSpec) {
        this.uiChecker.assertOnUiThread();
        return this.orderedThreadKeys.indexOf(threadViewSpec.getThreadKey());
    }
}
