/*
 * verify throws IllegalStateException with a fixed message when the condition is false.
 */
package com.facebook.common.checks;

/**
 * Checks of the code's own invariants.
 */
public final class Checks {
  private Checks() {
  }

  public static void verify(boolean condition) {
    if (!condition) {
      throw new IllegalStateException("Verification failed");
    }
  }
}
