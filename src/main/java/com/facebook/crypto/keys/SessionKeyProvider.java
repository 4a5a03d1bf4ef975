/*
 * Keeps one 16-byte session key in shared preferences as a Base64 string and hands out random IVs
 * from a SecureRandom. When no key is stored, getKey creates one if the user is logged in and
 * otherwise throws NotLoggedInException. destroyKey stores an empty string, which getKey treats as
 * no key. getInstance builds a single instance lazily, and the stream factory and the login
 * lifecycle both get that instance, so both see the same key.
 */
package com.facebook.crypto.keys;

import android.util.Base64;

import com.facebook.auth.status.LoginStatus;
import com.facebook.common.random.SecureRandomProvider;
import com.facebook.crypto.exception.NotLoggedInException;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsEditor;
import com.facebook.prefs.shared.SharedPrefKeys;

import java.security.SecureRandom;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionKeyProvider implements KeyProvider {
    public static final PrefKey CRYPTO_PREFIX = SharedPrefKeys.ROOT.extend("crypto_lib/");
    public static final PrefKey SESSION_KEY = CRYPTO_PREFIX.extend("session_key");
    /**
     * Set lazily under the class lock in getInstance and never reset afterwards.
     */
    private static KeyProvider instance;
    private final SecureRandom secureRandom;
    private final FbSharedPreferences prefs;
    private final Class<?> logTag = SessionKeyProvider.class;
    private final LoginStatus loginStatus;

    @Inject
    public SessionKeyProvider(SecureRandom secureRandom, FbSharedPreferences prefs, LoginStatus loginStatus) {
        this.secureRandom = secureRandom;
        this.prefs = prefs;
        this.loginStatus = loginStatus;
    }

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * still create only one instance.
     */
    public static KeyProvider getInstance(Injectable injectable) {
        synchronized (SessionKeyProvider.class) {
            if (instance == null) {
                // The singleton is built inside the singleton scope and the base context.
                ScopeRegistry scopeRegistry = ScopeRegistry.get();
                scopeRegistry.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectable.getInstance(ContextScope.class);
                    contextScope.enterBaseContext();
                    try {
                        // Dependencies are resolved from the application injector, not from the
                        // injectable that was passed in.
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

    private static KeyProvider createInstance(Injectable injectable) {
        return new SessionKeyProvider((SecureRandom) SecureRandomProvider.getInstance(injectable),
                injectable.getInstance(FbSharedPreferences.class), injectable.getInstance(LoginStatus.class));
    }

    @Override
    public final void fillIv(byte[] iv) {
        DebugLog.debug(this.logTag, "IV Requested.");
        this.secureRandom.nextBytes(iv);
    }

    @Override
    public final byte[] getKey() {
        DebugLog.debug(this.logTag, "Key Requested.");
        // An empty string stands both for a key never generated and for a destroyed key.
        String encodedKey = this.prefs.getString(SESSION_KEY, "");
        if (encodedKey.equals("")) {
            if (this.loginStatus.isLoggedIn()) {
                return generateKey();
            }
            DebugLog.debug(this.logTag, "User is not logged in.");
            throw new NotLoggedInException();
        }
        // Flag 0 is Base64.DEFAULT, the same flag generateKey uses to encode.
        return Base64.decode(encodedKey, 0);
    }

    @Override
    public final byte[] generateKey() {
        // Draws 16 random bytes, a 128-bit key. Generating always overwrites any stored key, and
        // the commit stores it before the key is returned.
        byte[] key = new byte[16];
        this.secureRandom.nextBytes(key);
        PrefsEditor editor = this.prefs.edit();
        editor.putString(SESSION_KEY, Base64.encodeToString(key, 0));
        editor.commit();
        DebugLog.debug(this.logTag, "New key generated.");
        return key;
    }

    @Override
    public final void destroyKey() {
        PrefsEditor editor = this.prefs.edit();
        editor.putString(SESSION_KEY, "");
        editor.commit();
        DebugLog.debug(this.logTag, "Key destroyed.");
    }
}
