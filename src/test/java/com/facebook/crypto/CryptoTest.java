/*
 * Checks that the crypto stream factory works only while a user is logged in. Login and logout are
 * announced to every registered auth listener. After login a 16-byte session key is stored, and
 * the factory encrypts into separate cipher and tag streams. Decryption returns the plaintext, or
 * fails with IOException when the ciphertext, entity name or length does not match.
 */
package com.facebook.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.facebook.auth.listener.AuthListener;
import com.facebook.crypto.exception.NotLoggedInException;
import com.facebook.crypto.keys.KeyProvider;
import com.facebook.crypto.keys.SessionKeyProvider;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  /**
   * Sends a login or logout to every AuthListener in the injector's set; the test relies on this
   * alone to create and later drop the session key, never calling the key provider's setup itself.
   */
  private void tellAuthListeners(boolean login) {
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      if (login) {
        listener.onLogin();
      } else {
        listener.onLogout();
      }
    }
  }

  /**
   * Opens a decrypting stream over the cipher and tag bytes with key material for the given
   * entity, and reads it to the end, so integrity failures surface as exceptions from this call.
   */
  private static byte[] decrypt(CryptoStreamFactory factory, byte[] cipher, byte[] tag,
      String entity) throws Exception {
    InputStream in = factory.getCipherInputStream(
        new ByteArrayInputStream(cipher), new ByteArrayInputStream(tag), new KeyMaterial(entity));
    return ByteStreams.toByteArray(in);
  }

  @Test
  public void encryptsForTheLoggedInUserOnly() throws Exception {
    KeyProvider keys = SessionKeyProvider.getInstance(injector);
    try {
      // Before any login there is no session key, so getKey is expected to throw
      // NotLoggedInException.
      keys.getKey();
      fail();
    } catch (NotLoggedInException expected) {
    }

    tellAuthListeners(true);
    String stored = injector.getInstance(FbSharedPreferences.class)
        .getString(SessionKeyProvider.SESSION_KEY, "");
    // The key is kept in shared preferences as Base64 (flags 0), and it must decode to exactly 16
    // bytes.
    assertEquals(16, android.util.Base64.decode(stored, 0).length);

    CryptoStreamFactory factory = injector.getInstance(CryptoStreamFactory.class);
    byte[] plain = new byte[600];
    new Random(1).nextBytes(plain);
    ByteArrayOutputStream cipher = new ByteArrayOutputStream();
    ByteArrayOutputStream tag = new ByteArrayOutputStream();
    OutputStream out = factory.getCipherOutputStream(cipher, tag, new KeyMaterial("photo"));
    // Writing the 600 bytes in two 300-byte calls checks that split writes still decrypt to the
    // whole plaintext; the ciphertext must be exactly as long as the plaintext.
    out.write(plain, 0, 300);
    out.write(plain, 300, 300);
    // Sizes are checked only after close, once both output streams are complete.
    out.close();
    assertEquals(600, cipher.size());
    // The tag stream must total 12 + 16 + 8 = 36 bytes, kept apart from the ciphertext.
    assertEquals(12 + 16 + 8, tag.size());
    assertArrayEquals(plain, decrypt(factory, cipher.toByteArray(), tag.toByteArray(), "photo"));

    byte[] tampered = cipher.toByteArray();
    // Flipping the lowest bit of the last byte must make decryption fail, as must decrypting under
    // another entity name or feeding a 599-byte all-zero ciphertext.
    tampered[599] ^= 1;
    assertRefused(factory, tampered, tag.toByteArray(), "photo");
    assertRefused(factory, cipher.toByteArray(), tag.toByteArray(), "other");
    assertRefused(factory, new byte[599], tag.toByteArray(), "photo");

    // After logout, decrypting the same valid data is expected to throw NotLoggedInException
    // rather than IOException.
    tellAuthListeners(false);
    try {
      decrypt(factory, cipher.toByteArray(), tag.toByteArray(), "photo");
      fail();
    } catch (NotLoggedInException expected) {
    }
  }

  /**
   * Expects decryption to be refused with IOException; fail() throws AssertionError, which is not
   * an IOException, so an accepted decryption is not swallowed by the catch.
   */
  private static void assertRefused(CryptoStreamFactory factory, byte[] cipher, byte[] tag,
      String entity) throws Exception {
    try {
      decrypt(factory, cipher, tag, entity);
      fail();
    } catch (IOException expected) {
    }
  }
}
