/*
 * Source of IVs and of one current key, which can be created and destroyed.
 */
package com.facebook.crypto.keys;

public interface KeyProvider {
    void fillIv(byte[] iv);

    byte[] getKey();

    byte[] generateKey();

    void destroyKey();
}
