/*
 * Checked IOException that the cipher raises when setup, processing or the tag check fails.
 */
package com.facebook.crypto.cipher;

import java.io.IOException;

/**
 * The cipher refused its input, such as a stream whose tag does not match.
 */
public class CipherException extends IOException {
  public CipherException(String message) {
    super(message);
  }
}
