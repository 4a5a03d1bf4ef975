/*
 * Supplies the library's DefaultRedirectHandler. Each get() makes a new one, but HttpModule binds
 * this provider under DefaultRedirect as a singleton, so one instance is shared.
 */
package com.facebook.http.modules;

import android.annotation.SuppressLint;

import com.facebook.inject.ForwardingInjector;

import org.apache.http.client.RedirectHandler;
import org.apache.http.impl.client.DefaultRedirectHandler;

@SuppressLint({"ExplicitSimpleProvider", "DeprecatedClass"})
final class RedirectHandlerProvider extends ForwardingInjector {

  private static RedirectHandler createRedirectHandler() {
    return new DefaultRedirectHandler();
  }

  @Override
  public final Object get() {
    return createRedirectHandler();
  }

}
