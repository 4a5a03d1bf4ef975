/*
 * A static lookup of the SecureRandom held by the injector, which RandomModule binds as a single
 * shared instance.
 */
package com.facebook.common.random;

import com.facebook.inject.Injectable;

import java.security.SecureRandom;

public final class SecureRandomProvider {
  private SecureRandomProvider() {
  }

  public static SecureRandom getInstance(Injectable injector) {
    return injector.getInstance(SecureRandom.class);
  }
}
