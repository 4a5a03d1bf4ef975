/*
 * Binds this package's crypto types and pulls in KeyModule, whose key provider the stream factory
 * needs.
 */
package com.facebook.crypto;

import com.facebook.crypto.keys.KeyModule;
import com.facebook.inject.AbstractModule;

public class CryptoModule extends AbstractModule {
    @Override
    protected final void configure() {
        CryptoModuleBinder.bind(getBinder());
        require(KeyModule.class);
    }
}
