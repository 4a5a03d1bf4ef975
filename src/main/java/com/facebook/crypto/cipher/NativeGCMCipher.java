/*
 * Runs one AES-GCM pass with two JDK ciphers sharing a key and IV: ctr produces the output bytes,
 * while tagCipher only accumulates the GCM tag over the plaintext. Calls go in this order:
 * encryptInit or decryptInit, then any updateAad, then update for the data, then encryptFinal or
 * decryptFinal, and finally destroy to drop the ciphers. The encrypting flag chooses which side of
 * each update is the plaintext.
 */
package com.facebook.crypto.cipher;

import com.facebook.crypto.nativelib.NativeCipherSupport;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a 12-byte IV and a 16-byte tag, done with the JDK's ciphers. The streams need each
 * update to give back as many bytes as it was given, which the JDK's GCM does not when
 * decrypting: so the data goes through AES-CTR from GCM's first counter block (the IV and
 * counter 2), while the JDK's GCM, encrypting the plaintext, computes the tag.
 */
public class NativeGCMCipher {
  private static final int TAG_LENGTH = 16;
  private static final int BLOCK_SIZE = 16;

  private final NativeCipherSupport support;
  private Cipher ctr;
  private Cipher tagCipher;
  private boolean encrypting;
  /**
   * Copy of the tag given to decryptInit, compared once all the data is read.
   */
  private byte[] expectedTag;

  public NativeGCMCipher(NativeCipherSupport support) {
    this.support = support;
  }

  public void encryptInit(byte[] key, byte[] iv) throws CipherException {
    init(key, iv);
    encrypting = true;
  }

  public void decryptInit(byte[] key, byte[] iv, byte[] tag) throws CipherException {
    init(key, iv);
    encrypting = false;
    // Cloned so that later changes to the caller's array cannot alter the check.
    expectedTag = tag.clone();
  }

  private void init(byte[] key, byte[] iv) throws CipherException {
    if (!support.isAvailable()) {
      throw new CipherException("AES-GCM is not available");
    }
    try {
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      // The 12-byte IV is padded to a block, so bytes 12 to 15 are zero, and then the last byte
      // becomes 2. The counter therefore starts at the IV followed by 00 00 00 02, which is GCM's
      // first data block.
      byte[] counter = Arrays.copyOf(iv, BLOCK_SIZE);
      counter[BLOCK_SIZE - 1] = 2;
      ctr = Cipher.getInstance("AES/CTR/NoPadding");
      ctr.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(counter));
      tagCipher = Cipher.getInstance("AES/GCM/NoPadding");
      // TAG_LENGTH * 8 = 128, since GCMParameterSpec takes the tag length in bits.
      tagCipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(TAG_LENGTH * 8, iv));
    } catch (GeneralSecurityException e) {
      throw new CipherException(e.getMessage());
    }
  }

  public void updateAad(byte[] aad, int length) {
    // The JDK's GCM accepts AAD only before any data, so this must come before update.
    tagCipher.updateAAD(aad, 0, length);
  }

  /**
   * Encrypts or decrypts the bytes into output; returns how many were written, always length.
   */
  public int update(byte[] input, int offset, int length, byte[] output) throws CipherException {
    try {
      int written = ctr.update(input, offset, length, output, 0);
      // When encrypting, the plaintext is the input; when decrypting, it is what ctr just wrote to
      // output from index 0. Either way tagCipher sees plaintext, and the bytes it returns are
      // discarded.
      tagCipher.update(encrypting ? input : output, encrypting ? offset : 0, length);
      return written;
    } catch (GeneralSecurityException e) {
      throw new CipherException(e.getMessage());
    }
  }

  /**
   * Writes the first tagLength bytes of the tag.
   */
  public void encryptFinal(byte[] tag, int tagLength) throws CipherException {
    System.arraycopy(computeTag(), 0, tag, 0, tagLength);
  }

  /**
   * Throws when the data read does not match the tag given at init.
   */
  public void decryptFinal() throws CipherException {
    if (!MessageDigest.isEqual(computeTag(), expectedTag)) {
      throw new CipherException("The tag does not match: the data was changed");
    }
  }

  private byte[] computeTag() throws CipherException {
    try {
      byte[] last = tagCipher.doFinal();
      // doFinal returns any ciphertext still held back, followed by the tag, so the tag is the
      // last 16 bytes.
      return Arrays.copyOfRange(last, last.length - TAG_LENGTH, last.length);
    } catch (GeneralSecurityException e) {
      throw new CipherException(e.getMessage());
    }
  }

  public void destroy() {
    ctr = null;
    tagCipher = null;
    expectedTag = null;
  }

  public int getCipherBlockSize() {
    return BLOCK_SIZE;
  }
}
