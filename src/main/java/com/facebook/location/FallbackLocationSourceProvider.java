/*
 * Hands the injector a FallbackLocationSource built from the clock, the lightweight scheduler, the
 * UI executor, the system LocationManager and the zero rating controller.
 */
package com.facebook.location;

import android.location.LocationManager;

import com.facebook.common.executors.ForLightweightTaskHandlerThread;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.AbstractProvider;
import com.facebook.zero.ZeroRatingController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each get() builds a new source.
 */
public final class FallbackLocationSourceProvider extends AbstractProvider {
  @Override
  public Object get() {
    // The UI executor is passed as a provider, not resolved here, so this call never builds it.
    return new FallbackLocationSource(
        ClockProvider.getInstance(this),
        getAnnotatedInstance(ScheduledExecutorService.class, ForLightweightTaskHandlerThread.class),
        getAnnotatedClassProvider(ExecutorService.class, ForUiThread.class),
        getInstanceOf(LocationManager.class),
        getInstanceOf(ZeroRatingController.class));
  }
}
