/*
 * Encrypts data as it is written and sends the ciphertext to the main stream. On close it writes
 * the 16-byte GCM tag, then the 8-byte big-endian ciphertext length, to the tag stream. Writes go
 * to the cipher in 256-byte chunks, and single-byte write is not supported. close must be called
 * before the data can be decrypted, because only close writes the tag and length that the reader
 * needs.
 */
package com.facebook.crypto.stream;

import com.facebook.crypto.cipher.NativeGCMCipher;
import com.google.common.io.CountingOutputStream;
import com.google.common.primitives.Longs;

import java.io.IOException;
import java.io.OutputStream;

public final class AuthenticatedOutputStream extends OutputStream {
    private final CountingOutputStream countingStream;
    private final OutputStream tagStream;
    private final NativeGCMCipher cipher;
    private final byte[] encryptBuffer;
    private final byte[] tag;

    public AuthenticatedOutputStream(OutputStream outputStream, OutputStream tagStream, NativeGCMCipher nativeGCMCipher) {
        this.tag = new byte[16];
        this.countingStream = new CountingOutputStream(outputStream);
        this.tagStream = tagStream;
        this.cipher = nativeGCMCipher;
        // Holds the output of one 256-byte chunk plus one cipher block.
        this.encryptBuffer = new byte[(256 + this.cipher.getCipherBlockSize())];
    }

    @Override
    public final void close() throws IOException {
        // The main stream is closed before finalizing, so the recorded count covers exactly the
        // ciphertext bytes that write produced.
        this.countingStream.close();
        try {
            // Appends the GCM tag and the ciphertext length to the tag stream.
            this.cipher.encryptFinal(this.tag, this.tag.length);
            this.tagStream.write(this.tag);
            this.tagStream.write(Longs.toByteArray(this.countingStream.getCount()));
        } finally {
            this.tagStream.close();
            this.cipher.destroy();
        }
    }

    @Override
    public final void flush() throws IOException {
        this.countingStream.flush();
    }

    @Override
    public final void write(int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        if (buffer.length < offset + length) {
            throw new ArrayIndexOutOfBoundsException(offset + length);
        }
        // For example, a length of 300 gives one full chunk and 44 leftover bytes; only the number
        // of bytes that update reports is passed on.
        int fullChunks = length / 256;
        int remainder = length % 256;
        for (int chunk = 0; chunk < fullChunks; chunk++) {
            this.countingStream.write(this.encryptBuffer, 0, this.cipher.update(buffer, offset, 256, this.encryptBuffer));
            offset += 256;
        }
        if (remainder > 0) {
            this.countingStream.write(this.encryptBuffer, 0, this.cipher.update(buffer, offset, remainder, this.encryptBuffer));
        }
    }
}
