/*
 * Failure callback that rethrows through Throwables.propagate: errors and runtime exceptions
 * unchanged, checked ones wrapped in RuntimeException.
 */
package com.facebook.common.executors;

import com.google.common.base.Throwables;

final class RethrowingFailureCallback implements com.google.common.d.a.g {
   @Override
   public final void a(Throwable e) {
      throw Throwables.propagate(e);
   }
}
