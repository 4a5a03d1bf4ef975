/*
 * Holds chat contexts keyed by user in an expiring, size-bounded map and answers lookups by
 * context type. Every read and write locks on the instance, so the clear-then-putAll replacement
 * in setContexts is never observed half done by the other methods here. Contexts are replaced
 * wholesale through setContexts, read as an immutable snapshot or filtered by type, and dropped
 * when user data is cleared.
 */
package com.facebook.contacts.cache;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.common.cache.MapCacheBuilder;
import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.ChatContext;
import com.facebook.graphql.enums.GraphQLChatContextType;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

@ThreadSafe
public class ChatContextCache implements UserDataCleaner {
    private final ConcurrentMap<UserKey, ChatContext> mChatContexts;

    @Inject
    public ChatContextCache() {
        // Built with a 600-second expiry and a cap of 100 entries, so entries can disappear
        // between calls without any explicit clear.
        this.mChatContexts = MapCacheBuilder.newBuilder().expireAfter(600L, TimeUnit.SECONDS).maximumSize(100).build();
    }

    private void clear() {
        synchronized (this) {
            this.mChatContexts.clear();
        }
    }

    /**
     * Returns the keys whose context has the given type, or null if the cache holds no usable entry.
     */
    public final ImmutableList<UserKey> getUserKeysWithType(GraphQLChatContextType type) {
        ImmutableList<UserKey> result;
        synchronized (this) {
            if (this.mChatContexts.isEmpty()) {
                result = null;
            } else {
                ImmutableList.Builder<UserKey> builder = ImmutableList.builder();
                boolean hasValidEntry = false;
                for (Map.Entry<UserKey, ChatContext> entry : this.mChatContexts.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        if (entry.getValue().getContextType() == type) {
                            builder.add(entry.getKey());
                        }
                        hasValidEntry = true;
                    }
                }
                // Null signals that no entry had both a key and a value; if valid entries exist
                // but none has the requested type, the result is an empty list instead of null.
                if (!hasValidEntry) {
                    result = null;
                } else {
                    result = builder.build();
                }
            }
        }
        return result;
    }

    public final ImmutableMap<UserKey, ChatContext> getContexts() {
        ImmutableMap<UserKey, ChatContext> snapshot;
        synchronized (this) {
            // The copy lets callers iterate without holding the lock while the map keeps changing.
            snapshot = ImmutableMap.copyOf(this.mChatContexts);
        }
        return snapshot;
    }

    public final void setContexts(ImmutableMap<UserKey, ? extends ChatContext> contexts) {
        synchronized (this) {
            this.mChatContexts.clear();
            this.mChatContexts.putAll(contexts);
        }
    }

    @Override
    public final void clearUserData() {
        synchronized (this) {
            clear();
        }
    }

    public final boolean hasContexts() {
        boolean z;
        synchronized (this) {
            if (this.mChatContexts.isEmpty()) {
                z = false;
            } else {
                // Reached only for a non-empty map, and reports whether iteration yields any
                // entry.
                z = this.mChatContexts.entrySet().iterator().hasNext();
            }
        }
        return z;
    }
}
