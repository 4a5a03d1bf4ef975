/*
 * Injector module whose get() builds a new LocationSignalSource on each call. It wires in the
 * clock, the lightweight-task scheduler, a provider of the UI-thread executor, the LocationManager
 * and the ZeroRatingController, all looked up from this injector.
 */
package com.facebook.location;

import android.location.LocationManager;

import com.facebook.common.executors.ForLightweightTaskHandlerThread;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.zero.ZeroRatingController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class LocationSignalProviderModule extends ForwardingInjector {
  private LocationSignalSource createSignalSource() {
    // The UI-thread executor is passed as a provider, while the other dependencies are resolved
    // immediately.
    return new LocationSignalSource(
     (Clock) ClockProvider.getInstance((Injectable) this),
     getAnnotatedInstance(
         ScheduledExecutorService.class,
         ForLightweightTaskHandlerThread.class),
     getAnnotatedClassProvider(
         ExecutorService.class,
         ForUiThread.class),
     getInstanceOf(LocationManager.class),
     getInstanceOf(ZeroRatingController.class));

  }

  @Override
  public final Object get() {
    return this.createSignalSource();
  }
}
