/*
 * Stand-in for the failure callback of a Guava fork that no registry serves: the callback type
 * that RethrowingFailureCallback implements, under the name the code uses.
 */
package com.google.common.d.a;

public interface g {
  void a(Throwable failure);
}
