/*
 * Decrypts a GCM ciphertext stream as it is read and runs the final check once exactly
 * expectedLength ciphertext bytes have been consumed. Bytes are decrypted in place in the caller's
 * buffer. verifyTag runs either when the count reaches expectedLength or at end of stream; a count
 * mismatch throws CipherException, and decryptFinal performs the tag check. Only bulk reads work:
 * single-byte read, mark, reset and skip throw.
 */
package com.facebook.crypto.stream;

import com.facebook.common.util.StringUtil;
import com.facebook.crypto.cipher.CipherException;
import com.facebook.crypto.cipher.NativeGCMCipher;
import com.google.common.io.CountingInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class AuthenticatedInputStream extends InputStream {
    private final CountingInputStream countingStream;
    private final NativeGCMCipher cipher;
    private final long expectedLength;
    /**
     * Holds the output of one 256-byte chunk plus one cipher block.
     */
    private final byte[] decryptBuffer;
    /**
     * Keeps verifyTag from running again at end of stream once read has already verified it.
     */
    private boolean tagVerified = false;

    public AuthenticatedInputStream(InputStream inputStream, NativeGCMCipher nativeGCMCipher, long expectedLength) {
        this.countingStream = new CountingInputStream(inputStream);
        this.cipher = nativeGCMCipher;
        this.decryptBuffer = new byte[(256 + this.cipher.getCipherBlockSize())];
        this.expectedLength = expectedLength;
    }

    /**
     * The cipher is destroyed whether the length check or decryptFinal passes or fails.
     */
    private void verifyTag() throws CipherException {
        try {
            if (this.expectedLength != this.countingStream.getCount()) {
                throw new CipherException(StringUtil.format("ensureTagValid: Expected %d bytes. Found %d", Long.valueOf(this.expectedLength), Long.valueOf(this.countingStream.getCount())));
            }
            this.cipher.decryptFinal();
        } finally {
            this.cipher.destroy();
        }
    }

    @Override
    public final int available() throws IOException {
        return this.countingStream.available();
    }

    @Override
    public final void close() throws IOException {
        this.countingStream.close();
    }

    @Override
    public final void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Only the upper bound is checked. For example, a 100-byte buffer with offset 90 and
        // length 20 throws with index 110.
        if (buffer.length < offset + length) {
            throw new ArrayIndexOutOfBoundsException(offset + length);
        }
        int read = this.countingStream.read(buffer, offset, length);
        if (read == -1) {
            if (!this.tagVerified) {
                verifyTag();
            }
            return -1;
        }
        // Decrypts the bytes in place, in chunks of 256.
        int fullChunks = read / 256;
        int remainder = read % 256;
        int outOffset = offset;
        int inOffset = offset;
        for (int chunk = 0; chunk < fullChunks; chunk++) {
            int decrypted = this.cipher.update(buffer, inOffset, 256, this.decryptBuffer);
            System.arraycopy(this.decryptBuffer, 0, buffer, outOffset, decrypted);
            outOffset += decrypted;
            inOffset += 256;
        }
        if (remainder > 0) {
            int decrypted = this.cipher.update(buffer, inOffset, remainder, this.decryptBuffer);
            System.arraycopy(this.decryptBuffer, 0, buffer, outOffset, decrypted);
            outOffset += decrypted;
        }
        // Checking after each read verifies the tag as soon as the last ciphertext byte arrives,
        // before the caller ever sees end of stream.
        if (this.expectedLength == this.countingStream.getCount()) {
            verifyTag();
            this.tagVerified = true;
        }
        return outOffset - offset;
    }

    @Override
    public final void reset() {
        synchronized (this) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final long skip(long count) {
        throw new UnsupportedOperationException();
    }
}
