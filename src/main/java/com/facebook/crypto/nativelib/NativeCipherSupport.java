/*
 * Probes once whether the JDK provides AES in GCM and CTR modes, and shares the answer through one
 * lazily created instance.
 */
package com.facebook.crypto.nativelib;

import com.facebook.inject.Injectable;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Whether this device can run the cipher: the Java one needs AES in GCM and CTR modes.
 */
public class NativeCipherSupport {
  private static NativeCipherSupport instance;

  private final boolean available;

  /**
   * Only obtaining the two ciphers is tried; any GeneralSecurityException marks the device as
   * unsupported.
   */
  NativeCipherSupport() {
    boolean supported;
    try {
      Cipher.getInstance("AES/GCM/NoPadding");
      Cipher.getInstance("AES/CTR/NoPadding");
      supported = true;
    } catch (GeneralSecurityException e) {
      supported = false;
    }
    available = supported;
  }

  /**
   * Synchronized so that concurrent first calls build a single instance.
   */
  public static synchronized NativeCipherSupport getInstance(Injectable injector) {
    if (instance == null) {
      instance = new NativeCipherSupport();
    }
    return instance;
  }

  public boolean isAvailable() {
    return available;
  }
}
