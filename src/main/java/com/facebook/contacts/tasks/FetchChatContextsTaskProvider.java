/*
 * Builds a new FetchChatContextsTask on each get from this injector. It passes providers for the
 * chat-context flag and the ChatContextCache rather than values, so the task looks them up on each
 * check. It also passes the service operation factory and the clock.
 */
package com.facebook.contacts.tasks;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.contacts.annotations.IsChatContextEnabled;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;

public final class FetchChatContextsTaskProvider extends ForwardingInjector {
    private FetchChatContextsTask createInstance() {
        return new FetchChatContextsTask(getAnnotatedClassProvider(Boolean.class, IsChatContextEnabled.class), getClassProvider(ChatContextCache.class), (BlueServiceOperationFactory) DefaultBlueServiceOperationFactory.getInstance(this), (Clock) ClockProvider.getInstance((Injectable) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
