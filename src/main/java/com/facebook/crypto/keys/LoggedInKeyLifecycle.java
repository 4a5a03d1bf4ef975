/*
 * Ties the session key to auth events. Login generates a new key that replaces any stored one, and
 * logout destroys it, so data encrypted before either event can no longer be decrypted.
 */
package com.facebook.crypto.keys;

import com.facebook.auth.listener.AbstractAuthListener;
import com.facebook.crypto.annotations.LoggedInUser;

import javax.inject.Inject;

public class LoggedInKeyLifecycle extends AbstractAuthListener {
    private KeyProvider keyProvider;

    @Inject
    public LoggedInKeyLifecycle(@LoggedInUser KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    @Override
    public final void onLogin() {
        this.keyProvider.generateKey();
    }

    @Override
    public final void onLogout() {
        this.keyProvider.destroyKey();
    }
}
