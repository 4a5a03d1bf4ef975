/*
 * Injector-backed provider that builds a new CryptoStreamFactory on every get(), wired to the
 * shared SessionKeyProvider instance and to the NativeCipherSupport instance from this injector.
 */
package com.facebook.crypto;

import com.facebook.crypto.keys.KeyProvider;
import com.facebook.crypto.keys.SessionKeyProvider;
import com.facebook.crypto.nativelib.NativeCipherSupport;
import com.facebook.inject.ForwardingInjector;

public final class CryptoStreamFactoryProvider extends ForwardingInjector {
    private CryptoStreamFactory createInstance() {
        return new CryptoStreamFactory((KeyProvider) SessionKeyProvider.getInstance(this),
                (NativeCipherSupport) NativeCipherSupport.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
