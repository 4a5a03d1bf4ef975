/*
 * Builds a new UserListCache on each get, passing the clock resolved through this injector so
 * staleness checks use the injected time source.
 */
package com.facebook.contacts.cache;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;

public final class UserListCacheProvider extends ForwardingInjector {
    private UserListCache createInstance() {
        return new UserListCache((Clock) ClockProvider.getInstance((Injectable) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
