/*
 * Wraps plain streams so that written data is GCM-encrypted and read data is decrypted and
 * authenticated, with the ciphertext kept apart from a second tag stream. Writing puts a fresh
 * 12-byte IV on the tag stream at once, then adds the 16-byte tag and the ciphertext length when
 * the output is closed; reading expects that same 36-byte layout. The key comes from the logged-in
 * user's key provider. The KeyMaterial string is fed in as additional authenticated data, so
 * decryption needs the same string that was used to encrypt.
 */
package com.facebook.crypto;

import com.facebook.common.io.OutputStreamWrapper;
import com.facebook.crypto.annotations.LoggedInUser;
import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.exception.CryptoException;
import com.facebook.crypto.keys.KeyProvider;
import com.facebook.crypto.nativelib.NativeCipherSupport;
import com.facebook.crypto.stream.AuthenticatedInputStream;
import com.facebook.crypto.stream.AuthenticatedOutputStream;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.primitives.Longs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CryptoStreamFactory {
    private final KeyProvider keyProvider;
    private final NativeCipherSupport nativeCipherSupport;

    @Inject
    public CryptoStreamFactory(@LoggedInUser KeyProvider keyProvider, NativeCipherSupport nativeCipherSupport) {
        this.keyProvider = keyProvider;
        this.nativeCipherSupport = nativeCipherSupport;
    }

    public final InputStream getCipherInputStream(InputStream cipherStream, InputStream tagStream, KeyMaterial keyMaterial)
            throws CryptoException, IOException {
        // Passing one stream object for both roles would mix header bytes with ciphertext, so it
        // is refused with IllegalArgumentException.
        Preconditions.checkArgument(cipherStream != tagStream, "The cipher stream and tag stream need to be distinct streams");
        byte[] tag = new byte[16];
        byte[] iv = new byte[12];
        byte[] lengthBytes = new byte[8];
        // The tag stream holds the IV, the GCM tag and the ciphertext length, in that order.
        ByteStreams.readFully(tagStream, iv);
        ByteStreams.readFully(tagStream, tag);
        ByteStreams.readFully(tagStream, lengthBytes);
        // This is the big-endian count of ciphertext bytes. AuthenticatedInputStream compares it
        // with the bytes actually read before it checks the tag.
        long cipherLength = Longs.fromByteArray(lengthBytes);
        NativeGCMCipher cipher = new NativeGCMCipher(this.nativeCipherSupport);
        cipher.decryptInit(this.keyProvider.getKey(), iv, tag);
        byte[] entityBytes = keyMaterial.getUtf16Bytes();
        cipher.updateAad(entityBytes, entityBytes.length);
        return new AuthenticatedInputStream(cipherStream, cipher, cipherLength);
    }

    public final OutputStream getCipherOutputStream(OutputStream cipherStream, OutputStream tagStream, KeyMaterial keyMaterial)
            throws CryptoException, IOException {
        Preconditions.checkArgument(cipherStream != tagStream, "The cipher stream and tag stream need to be distinct streams");
        byte[] iv = new byte[12];
        // A new random IV is drawn for every output stream and written ahead of the tag, where
        // getCipherInputStream reads it first.
        this.keyProvider.fillIv(iv);
        NativeGCMCipher cipher = new NativeGCMCipher(this.nativeCipherSupport);
        cipher.encryptInit(this.keyProvider.getKey(), iv);
        tagStream.write(iv);
        byte[] utf16Bytes = keyMaterial.getUtf16Bytes();
        cipher.updateAad(utf16Bytes, utf16Bytes.length);
        return new OutputStreamWrapper(new AuthenticatedOutputStream(cipherStream, tagStream, cipher));
    }

    public final boolean isAvailable() {
        return this.nativeCipherSupport.isAvailable();
    }
}
