/*
 * Wraps a string whose UTF-16 bytes (Java's big-endian form with a leading byte-order mark) serve
 * as GCM additional data.
 */
package com.facebook.crypto;

import java.io.UnsupportedEncodingException;

public final class KeyMaterial {
    private String value;

    public KeyMaterial(String str) {
        this.value = str;
    }

    public final byte[] getUtf16Bytes() throws UnsupportedEncodingException {
        return this.value.getBytes("UTF-16");
    }
}
