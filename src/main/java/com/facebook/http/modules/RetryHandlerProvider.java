/*
 * Supplies a DefaultHttpRequestRetryHandler with the library's no-argument defaults. HttpModule
 * binds it under DefaultRetryHandler without singleton scope, and each get() returns a new
 * handler.
 */
package com.facebook.http.modules;

import android.annotation.SuppressLint;

import com.facebook.inject.ForwardingInjector;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

@SuppressLint("ExplicitSimpleProvider")
final class RetryHandlerProvider extends ForwardingInjector {

  private static HttpRequestRetryHandler createRetryHandler() {
    return new DefaultHttpRequestRetryHandler();
  }

  @Override
  public final Object get() {
    return createRetryHandler();
  }

}
