/*
 * Polls a condition and drains the main looper between polls, failing the test if the condition
 * stays false for ten seconds.
 */
package com.facebook.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, for work that background threads hand back.
 */
public final class MainLooper {
  private MainLooper() {
  }

  public static void runUntil(BooleanSupplier done) throws Exception {
    // The deadline is ten seconds away. Each pass sleeps 10 ms, so the loop makes at most about a
    // thousand passes before the assertion fails.
    long deadline = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
