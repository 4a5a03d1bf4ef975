/*
 * Builds the pooled HTTP connection manager from the injected HttpParams, a scheme registry and
 * several Android services. Plain http uses port 80 with the standard plain socket factory, and
 * https uses port 443 with the factory chosen by SocketFactoryModule. Each get() builds a new
 * manager, but HttpModule binds this provider as a singleton.
 */
package com.facebook.http.modules;

import android.content.Context;
import android.os.PowerManager;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.hardware.NetworkTypeTracker;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.perf.PerfLoggerFactory;

import java.util.concurrent.ScheduledExecutorService;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;

final class ConnectionManagerProvider extends ForwardingInjector {

  private ClientConnectionManager createConnectionManager() {
    HttpParams params = getInstanceOf(HttpParams.class);

    SchemeRegistry schemeRegistry = new SchemeRegistry();

    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    // The https factory depends on HttpConfig and a gatekeeper, so it may be a wrapped system
    // factory or the fallback factory.
    schemeRegistry.register(new Scheme("https", SocketFactoryModule.getSocketFactory(this), 443));

    Context context = getInstanceOf(Context.class);

    Clock clock = ClockProvider.getInstance(this);

    ThreadExecutor threadExecutor = AndroidThreadExecutor.getInstance(this);

    PowerManager powerManager = getInstanceOf(PowerManager.class);
    NetworkTypeTracker networkTypeTracker = NetworkTypeTracker.getInstance(this);
    // Takes the executor bound under the DefaultExecutorService annotation, not an unqualified
    // ScheduledExecutorService binding.
    ScheduledExecutorService scheduledExecutor =
        getAnnotatedInstance(ScheduledExecutorService.class, DefaultExecutorService.class);
    getInstanceOf(PerfLoggerFactory.class);

    return new PooledClientConnectionManager(
        context,
        params,
        schemeRegistry,
        clock,
        threadExecutor,
        powerManager,
        networkTypeTracker,
        scheduledExecutor);
  }

  @Override
  public final Object get() {
    return createConnectionManager();
  }

}
