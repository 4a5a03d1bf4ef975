/*
 * Wires the HTTP stack into the injector. configure() first declares the modules and bindings it
 * depends on, then binds the connection manager, params, connection pool, executor factories,
 * gatekeeper-backed flags, redirect and retry handlers, and the multibinding sets. The two static
 * helpers pull the https socket factory out of a short-lived AndroidHttpClient, and
 * SocketFactoryModule chooses between them. Once the injector exists, configureInjector registers
 * a network log supplier with the error reporter.
 */
package com.facebook.http.modules;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.facebook.analytics.logging.AnalyticsLogger;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.common.diagnostics.DiagnosticsReporter;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.hardware.HardwareDiagnosticsReporter;
import com.facebook.common.hardware.HardwareModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.localejoin.LocaleModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.common.util.TriState;
import com.facebook.config.app.AppConfig;
import com.facebook.config.server.ServerConfigModule;
import com.facebook.gk.GatekeeperBooleanProvider;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.gk.GatekeeperTriStateProvider;
import com.facebook.http.HttpBindings;
import com.facebook.http.annotations.DefaultRedirect;
import com.facebook.http.annotations.DefaultRetryHandler;
import com.facebook.http.annotations.IsPhpProfilingEnabled;
import com.facebook.http.annotations.IsReducedTimeoutEnabled;
import com.facebook.http.annotations.IsSslPersistentCacheEnabled;
import com.facebook.http.annotations.IsTeakProfilingEnabled;
import com.facebook.http.annotations.IsWirehogProfilingEnabled;
import com.facebook.http.annotations.MaxRedirects;
import com.facebook.http.config.ConnectionPool;
import com.facebook.http.config.HttpGatekeeperSetProvider;
import com.facebook.http.executors.HttpExecutorsModule;
import com.facebook.http.listener.RequestListenerProvider;
import com.facebook.http.modules.retry.policy.RetryConfig;
import com.facebook.http.protocol.PhpProfilingEnabledProvider;
import com.facebook.http.protocol.TeakProfilingEnabledProvider;
import com.facebook.http.protocol.WirehogProfilingEnabledProvider;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.ContextScoped;
import com.facebook.inject.FbInjector;
import com.facebook.inject.binder.DefaultBindingBuilder;
import com.facebook.inject.binder.LinkedBindingBuilder;
import com.facebook.perf.PerfModule;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.ssl.SslModule;
import com.facebook.ui.media.fetch.annotations.FetchPolicyConfig;
import com.facebook.ui.media.fetch.modules.MediaFetchModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

/**
 * Dependency Wiring Module for Http Package
 */
public class HttpModule extends AbstractModule {

  /**
   * Reflective variant that also passes a Context. Any lookup or invocation failure is rethrown as
   * an unchecked RuntimeException, for example NoSuchMethodException when the platform has no
   * newInstance(String, Context) overload.
   */
  @SuppressWarnings("deprecation")
  static SocketFactory createSocketFactoryWithContext(Context context, String userAgent) {
    try {
      // The two-argument AndroidHttpClient.newInstance is looked up reflectively.
      Method newInstanceMethod = AndroidHttpClient.class.getMethod(
          "newInstance",
          String.class,
          Context.class);

      // Only the https socket factory of this client is kept; the client itself is closed.
      AndroidHttpClient clientWithNiceSocketFactory =
        (AndroidHttpClient) newInstanceMethod.invoke(null, userAgent, context);

      SchemeRegistry registry = clientWithNiceSocketFactory.getConnectionManager().getSchemeRegistry();
      SocketFactory retVal = registry.get("https").getSocketFactory();
      // The factory is read into retVal before close(), which shuts down the temporary client's
      // connection manager.
      clientWithNiceSocketFactory.close();

      return retVal;
    } catch (NoSuchMethodException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      // This exception carries whatever newInstance itself threw, and it is kept as the cause.
      throw new RuntimeException(e);
    }
  }

  @SuppressWarnings("deprecation")
  static SocketFactory createSocketFactory(String userAgent) {
    AndroidHttpClient clientWithNiceSocketFactory = AndroidHttpClient.newInstance(userAgent);

    // Only the https socket factory of this client is kept; the client itself is closed.
    SchemeRegistry registry = clientWithNiceSocketFactory.getConnectionManager().getSchemeRegistry();
    SocketFactory retVal = registry.get("https").getSocketFactory();
    clientWithNiceSocketFactory.close();

    return retVal;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected final void configure() {
    // These calls make the injector expect a ViewerContext binding, the gatekeeper set
    // multibinding and AppConfig from other modules, along with each module listed.
    requireBinding(ViewerContext.class);
    require(MediaFetchModule.class);
    requireMultiBinding(GatekeeperSetProvider.class);
    ((LinkedBindingBuilder) bind(AnalyticsLogger.class)).toInstance((Object) null);
    requireBinding(AppConfig.class);
    require(PerfModule.class);
    require(SystemServiceModule.class);
    require(ExecutorsModule.class);
    require(LocaleModule.class);
    require(TimeModule.class);
    require(JsonModule.class);
    require(SharedPrefsModule.class);
    require(HardwareModule.class);
    require(ErrorReportingModule.class);
    require(ServerConfigModule.class);
    require(HttpExecutorsModule.class);

    HttpModuleBindings.bind(getBinder());

    HttpBindings.bind(getBinder());


    // Marked asSingleton, so the provider's get(), which builds a new manager on each call,
    // produces one shared pooled manager.
    bind(ClientConnectionManager.class)
      .toProvider(new ConnectionManagerProvider())
      .asSingleton();
    // Bound with neither asSingleton nor a scope, unlike the connection manager and the pool
    // around it.
    bind(HttpParams.class)
      .toProvider(new HttpParamsProvider());
    // Kept per ContextScoped scope rather than as a global singleton.
    bind(ConnectionPool.class)
      .toProvider(new ConnectionPoolProvider())
      .in(ContextScoped.class);
    bindMulti(GatekeeperSetProvider.class)
    .add(HttpGatekeeperSetProvider.class);
    // The set is declared before entries are added. The HttpDiagnostics entry has the same type
    // that HttpRequestExecutorFactoryProvider injects into executors.
    declareMultiBinding(DiagnosticsReporter.class);
    bindMulti(DiagnosticsReporter.class)
      .add(HardwareDiagnosticsReporter.class)
      .add(HttpDiagnostics.class);

    bind(HttpRequestExecutorFactory.class)
      .toProvider(new HttpRequestExecutorFactoryProvider())
      .asSingleton();

    bind(SimpleRequestExecutorFactory.class)
      .toProvider(new SimpleRequestExecutorFactoryProvider())
      .asSingleton();

    getBinder();
    // The profiling flags come from the named provider classes rather than from provider
    // instances.
    bind(Boolean.class)
      .annotatedWith(IsPhpProfilingEnabled.class)
      .toProviderClass(PhpProfilingEnabledProvider.class);

    bind(Boolean.class)
      .annotatedWith(IsTeakProfilingEnabled.class)
      .toProviderClass(TeakProfilingEnabledProvider.class);

    bind(Boolean.class)
      .annotatedWith(IsWirehogProfilingEnabled.class)
      .toProviderClass(WirehogProfilingEnabledProvider.class);

    // Reads the fbandroid_ssl_cache_enabled gatekeeper. SocketFactoryModule checks this flag to
    // pick the Context-taking socket factory helper.
    bind(Boolean.class)
      .annotatedWith(IsSslPersistentCacheEnabled.class)
      .toProvider(new GatekeeperBooleanProvider("fbandroid_ssl_cache_enabled"));

    // Bound as a TriState rather than a Boolean, from the fbandroid_reduced_socket_timeout
    // gatekeeper.
    bind(TriState.class)
      .annotatedWith(IsReducedTimeoutEnabled.class)
      .toProvider(new GatekeeperTriStateProvider("fbandroid_reduced_socket_timeout"));

    declareMultiBinding(RequestListenerProvider.class);
    // Both executor factories join the RequestListenerProvider set. Each getListener() call yields
    // a new HttpRequestExecutor or a new PerformanceRequestListener.
    bindMulti(RequestListenerProvider.class)
      .add(HttpRequestExecutorFactory.class)
      .add(SimpleRequestExecutorFactory.class);

    require(SslModule.class);

    /**
     * One can configure redirect behaviour here, like the number of supported
     * redirects, etc.
     */
    bind(RedirectHandler.class)
      .annotatedWith(DefaultRedirect.class)
      .toProvider(new RedirectHandlerProvider())
      .asSingleton();

    // Caps redirects at 3 for anything injecting the MaxRedirects Integer. HttpParamsProvider
    // separately switches off the client's automatic redirect following.
    bind(Integer.class)
      .annotatedWith(MaxRedirects.class)
      .toInstance(3);

    // Bound without asSingleton, unlike the redirect handler, so each get() on
    // RetryHandlerProvider returns a new DefaultHttpRequestRetryHandler.
    bind(HttpRequestRetryHandler.class)
      .annotatedWith(DefaultRetryHandler.class)
      .toProvider(new RetryHandlerProvider());

    // Declared here with no entries added in this module.
    declareMultiBinding(HttpExtension.class);

    ((DefaultBindingBuilder) bindValue(RetryConfig.class)
      .annotatedWith(FetchPolicyConfig.class))
      .toInstance((Object) null);
  }

  @Override
  public final void configureInjector(FbInjector injector) {
    injector.getInstanceOf(ErrorReporter.class)
      .registerDataSupplier("network_log", NetworkLogDataSupplier.getInstance(injector));
  }

}
