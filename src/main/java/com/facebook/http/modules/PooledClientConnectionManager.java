/*
 * Thread-safe connection manager built from the given parameters and scheme registry, with a
 * repeating cleanup sweep on the given scheduled executor.
 */
package com.facebook.http.modules;

import android.content.Context;
import android.os.PowerManager;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.hardware.NetworkTypeTracker;
import com.facebook.common.time.Clock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * The app's pool of HTTP connections, shared by all its requests. Connections left idle for a
 * while are closed, and so are expired ones, on a schedule.
 */
@SuppressWarnings("deprecation")
public class PooledClientConnectionManager extends ThreadSafeClientConnManager {
  private static final long IDLE_SECONDS = 60;

  public PooledClientConnectionManager(Context context, HttpParams params,
      SchemeRegistry schemeRegistry, Clock clock, ThreadExecutor threadExecutor,
      PowerManager powerManager, NetworkTypeTracker networkTypeTracker,
      ScheduledExecutorService scheduledExecutor) {
    super(params, schemeRegistry);
    // Uses a fixed delay: the first sweep runs 60 s after construction, then 60 s after each sweep
    // ends. A connection idle just under 60 s at one sweep survives it and closes at the next, so
    // an idle connection may live close to 120 s.
    scheduledExecutor.scheduleWithFixedDelay(() -> {
      closeExpiredConnections();
      closeIdleConnections(IDLE_SECONDS, TimeUnit.SECONDS);
    }, IDLE_SECONDS, IDLE_SECONDS, TimeUnit.SECONDS);
  }
}
