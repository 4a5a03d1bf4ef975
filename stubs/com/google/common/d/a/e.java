/*
 * Stand-in for the failure hook of a Guava fork that no registry serves. Guava 33 has no such
 * hook: the callback the code registers is kept, and nothing in Guava calls it.
 */
package com.google.common.d.a;

public final class e {
  private static volatile g callback;

  private e() {
  }

  public static void a(g failureCallback) {
    callback = failureCallback;
  }
}
