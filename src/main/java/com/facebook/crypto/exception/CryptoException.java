/*
 * Checked exception for crypto work that could not be set up.
 */
package com.facebook.crypto.exception;

/**
 * Encryption or decryption could not be set up.
 */
public class CryptoException extends Exception {
  public CryptoException(String message) {
    super(message);
  }
}
