/*
 * Chooses and builds the https socket factory used by the connection manager and the connection
 * pool. The instance get() and the static getSocketFactory(Injectable) make the same three-way
 * choice. They return the fallback factory when HttpConfig disables the system factory. Otherwise
 * they return a system factory taken from a temporary AndroidHttpClient and wrapped by
 * SslSocketFactoryWrapper, with the gatekeeper selecting the Context-taking helper.
 */
package com.facebook.http.modules;

import android.content.Context;

import com.facebook.config.server.UserAgentProvider;
import com.facebook.http.annotations.IsSslPersistentCacheEnabled;
import com.facebook.http.config.HttpConfig;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.ssl.SslSocketFactoryWrapper;

import javax.inject.Provider;

import org.apache.http.conn.scheme.SocketFactory;

public final class SocketFactoryModule extends ForwardingInjector {

  private SocketFactoryModule() {
  }

  public static SocketFactory getSocketFactory(Injectable injectable) {
    return createSocketFactory(injectable);
  }

  /**
   * Returns a provider that repeats the whole selection on each get() rather than caching a
   * factory.
   */
  public static Provider<SocketFactory> getSocketFactoryProvider(Injectable injectable) {
    return new SocketFactorySupplier(injectable);
  }

  private SocketFactory createSocketFactory() {
    String userAgent = UserAgentProvider.getInstance(this);
    HttpConfig httpConfig = HttpConfigProvider.getInstance(this);

    // The user agent, context, gatekeeper provider and wrapper are all resolved before the branch,
    // even when the fallback path does not use them.
    Context appContext = getInjectorRef().getInstanceOf(Context.class);
    Provider<Boolean> isSslPersistentCacheEnabled =
        getAnnotatedClassProvider(Boolean.class, IsSslPersistentCacheEnabled.class);

    SslSocketFactoryWrapper sslBridge = SslSocketFactoryWrapper.getInstance(this);

    // Without the system factory the fallback is returned unwrapped.
    if (!httpConfig.shouldUseSystemSocketFactory()) {
      return FallbackSocketFactory.getSocketFactory();
    } else if (isSslPersistentCacheEnabled.get()) {
      return sslBridge.wrap(
        HttpModule.createSocketFactoryWithContext(appContext, userAgent));
    } else {
      return sslBridge.wrap(
        HttpModule.createSocketFactory(userAgent));
    }
  }

  /**
   * Makes the same selection as the instance method, but every lookup goes through the passed
   * Injectable instead of this injector.
   */
  private static SocketFactory createSocketFactory(Injectable injectable) {
    String userAgent = UserAgentProvider.getInstance(injectable);
    HttpConfig httpConfig = HttpConfigProvider.getInstance(injectable);

    Context appContext = injectable.getInjectorRef().getInstanceOf(Context.class);
    Provider<Boolean> isSslPersistentCacheEnabled =
        injectable.getAnnotatedClassProvider(Boolean.class, IsSslPersistentCacheEnabled.class);

    SslSocketFactoryWrapper sslBridge = SslSocketFactoryWrapper.getInstance(injectable);

    if (!httpConfig.shouldUseSystemSocketFactory()) {
      return FallbackSocketFactory.getSocketFactory();
    } else if (isSslPersistentCacheEnabled.get()) {
      return sslBridge.wrap(
        HttpModule.createSocketFactoryWithContext(appContext, userAgent));
    } else {
      return sslBridge.wrap(
        HttpModule.createSocketFactory(userAgent));
    }
  }

  @Override
  public final Object get() {
    return createSocketFactory();
  }

}
