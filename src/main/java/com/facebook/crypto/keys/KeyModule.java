/*
 * Requires the random module, binds the key types, and registers LoggedInKeyLifecycle as an auth
 * listener so that keys follow login and logout.
 */
package com.facebook.crypto.keys;

import com.facebook.auth.listener.AuthListener;
import com.facebook.common.random.RandomModule;
import com.facebook.inject.AbstractModule;

public class KeyModule extends AbstractModule {
    @Override
    protected final void configure() {
        require(RandomModule.class);
        KeyModuleBinder.bind(getBinder());
        declareMultiBinding(AuthListener.class).add(LoggedInKeyLifecycle.class);
    }
}
