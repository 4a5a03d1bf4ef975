/*
 * Background task that starts the chat-context fetch operation when the feature flag is on, the
 * rate limiter permits and the context cache holds no contexts. It requires network connectivity
 * and a logged-in user, and is tagged as a contacts task. The operation's outcome reaches the task
 * framework through a ResultFutureCallback, which is also the future that start returns.
 */
package com.facebook.contacts.tasks;

import android.os.Bundle;

import com.facebook.backgroundtasks.AbstractBackgroundTask;
import com.facebook.backgroundtasks.BackgroundResult;
import com.facebook.backgroundtasks.ResultFutureCallback;
import com.facebook.backgroundtasks.TaskPrerequisite;
import com.facebook.common.ratelimit.RateLimiter;
import com.facebook.common.time.Clock;
import com.facebook.contacts.annotations.IsChatContextEnabled;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.database.ContactsTaskTag;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.OperationFuture;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.annotation.Annotation;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class FetchChatContextsTask extends AbstractBackgroundTask {
    private static final Class<?> TAG;
    private final BlueServiceOperationFactory blueServiceOperationFactory;
    private final Clock clock;
    private final Provider<ChatContextCache> contextCacheProvider;
    private final RateLimiter rateLimiter;
    private final Provider<Boolean> shouldFetchChatContexts;

    @Inject
    public FetchChatContextsTask(@IsChatContextEnabled Provider<Boolean> shouldFetchChatContexts, Provider<ChatContextCache> contextCacheProvider, BlueServiceOperationFactory blueServiceOperationFactory, Clock clock) {
        super("FETCH_CHAT_CONTEXTS");
        this.shouldFetchChatContexts = shouldFetchChatContexts;
        this.contextCacheProvider = contextCacheProvider;
        this.blueServiceOperationFactory = blueServiceOperationFactory;
        this.clock = clock;
        // The limiter is built with 2 and 60000 ms on the injected clock, and both shouldRun and
        // start consult it.
        this.rateLimiter = new RateLimiter(this.clock, 2, 60000L);
    }

    @Override
    public final boolean shouldRun() {
        // The flag and cache come from providers, so each check reads their current values;
        // shouldRun uses canAcquire while start uses tryAcquire.
        return this.shouldFetchChatContexts.get().booleanValue() && this.rateLimiter.canAcquire() && !this.contextCacheProvider.get().hasContexts();
    }

    @Override
    public final ListenableFuture<BackgroundResult> start() {
        if (!this.rateLimiter.tryAcquire()) {
            // If the limiter refuses at start even though shouldRun passed, no operation is
            // started and null is returned.
            return null;
        }
        Bundle params = new Bundle();
        OperationFuture operation = this.blueServiceOperationFactory.newInstance(ContactsOperationTypes.FETCH_CHAT_CONTEXTS, params).start();
        ResultFutureCallback callback = new ResultFutureCallback(TAG);
        // With the direct executor, the callback runs on whichever thread completes the operation.
        Futures.addCallback(operation, callback, MoreExecutors.directExecutor());
        return callback;
    }

    @Override
    public final Set<Class<? extends Annotation>> getTags() {
        return ImmutableSet.of(ContactsTaskTag.class);
    }

    @Override
    public final Set<TaskPrerequisite> getPrerequisites() {
        return EnumSet.of(TaskPrerequisite.NETWORK_CONNECTIVITY, TaskPrerequisite.USER_LOGGED_IN);
    }

    static {
        TAG = FetchChatContextsTask.class;
    }
}
