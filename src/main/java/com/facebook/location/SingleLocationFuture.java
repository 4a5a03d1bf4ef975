/*
 * Turns a LocationPoller into a one-shot future. start() arms its own timeout, makes the poller
 * deliver on the same scheduler, and starts it with a request built from the params. The first fix
 * that is both fresh and accurate enough completes the future. On timeout, the last fix seen is
 * used regardless of quality, or a TIMEOUT error if none arrived. Every finish clears running,
 * stops the poller and cancels the timeout under this monitor.
 */
package com.facebook.location;

import com.facebook.common.executors.ForLightweightTaskHandlerThread;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.Injectable;
import com.google.common.base.Preconditions;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

/**
 * Future that completes with a single location, or fails when the timeout passes without one.
 */
@ThreadSafe
public final class SingleLocationFuture extends com.google.common.util.concurrent.AbstractFuture<ImmutableLocation> {
  private FbLocationOperationParams params;
  private final LocationPoller poller;
  private final Clock clock;
  private final ScheduledExecutorService scheduler;

  @GuardedBy("this")
  private boolean running;
  @GuardedBy("this")
  private LocationPollerListener listener;
  @GuardedBy("this")
  private ScheduledFuture timeoutFuture;
  @GuardedBy("this")
  private ImmutableLocation lastLocation;

  @Inject
  public SingleLocationFuture(
      LocationPoller poller,
      Clock clock,
      @ForLightweightTaskHandlerThread ScheduledExecutorService scheduler) {
    this.poller = poller;
    this.clock = clock;
    this.scheduler = scheduler;
  }

  private static SingleLocationFuture create(Injectable injector) {
    return new SingleLocationFuture(
        injector.getInstanceOf(LocationPoller.class),
        (Clock) ClockProvider.getInstance(injector),
        injector.getAnnotatedInstance(
            ScheduledExecutorService.class,
            ForLightweightTaskHandlerThread.class));
  }

  public static SingleLocationFuture getInstance(Injectable injector) {
    return create(injector);
  }

  public static javax.inject.Provider<SingleLocationFuture> createProvider(final Injectable injector) {
    return new SingleLocationFutureProvider(injector);
  }

  void onLocation(ImmutableLocation location) {
    synchronized (this) {
      if (running) {
        lastLocation = location;
        boolean acceptable = true;
        // Example: freshnessMillis 120000 rejects a fix stamped 130000 ms before clock.now(), and
        // accuracy 150 m fails against accuracyMeters 100. The fix is still kept as lastLocation.
        if (getAgeMillis(location) > params.freshnessMillis) {
          acceptable = false;
        }
        if ((Float)location.getAccuracy().get() > params.accuracyMeters) {
          acceptable = false;
        }
        if (acceptable) {
          finishWithLocation(location);
        }
      }
    }
  }


  void onError(LocationException error) {
    synchronized (this) {
      if (running) {
        finishWithError(error);
      }
    }
  }

  void onTimeout() {
    synchronized (this) {
      if (running) {
        if (lastLocation != null) {
          finishWithLocation(lastLocation);
        } else {
          finishWithError(new LocationException(LocationErrorType.TIMEOUT));
        }
      }
    }
  }
  /**
   * The poller and timeout are shut down before the future completes, so code waiting on it
   * resumes after polling has stopped.
   */
  private void finishWithLocation(ImmutableLocation location) {
    running = false;
    poller.stop();
    cancelTimeout();
    set(location);
  }

  private void finishWithError(Throwable error) {
    running = false;
    poller.stop();
    cancelTimeout();
    setException(error);
  }

  private long getAgeMillis(ImmutableLocation location) {
    return clock.now() - (Long)location.getTime().get();
  }

  private void scheduleTimeout() {
    // Waits params.intervalMillis, 5000 ms with the builder defaults; the poller's request carries
    // the same interval.
    timeoutFuture = scheduler.schedule(
        new SingleLocationTimeoutTask(this),
        params.intervalMillis,
        TimeUnit.MILLISECONDS);
  }

  private void cancelTimeout() {
    if (timeoutFuture != null) {
      timeoutFuture.cancel(false);
      timeoutFuture = null;
    }
  }

  /**
   * Every field except displacement comes from params, so LocationRequestBuilder's own interval
   * and limit defaults are all overridden.
   */
  private LocationRequest buildRequest() {
    return LocationRequest.builder(params.caller)
        .setIntervalMillis(params.intervalMillis)      // poll interval
        .setMaxAgeMillis(params.maxAgeMillis)        // accept only recently collected locations
        .setMaxAccuracyMeters(params.maxAccuracyMeters)   // accept only accurate locations
        .setFastestIntervalMillis(params.fastestIntervalMillis)      // never tap the source harder than this
        // Disable the distance filter.
        .withoutDisplacement()
        .setTimeoutMillis(params.timeoutMillis)
        .setMinAccuracyRatio(params.minAccuracyRatio)
        .build();
  }

  public final void start(FbLocationOperationParams params) {
    synchronized (this) {
      // running covers a start in progress and isDone() a completed or cancelled future, so each
      // instance serves a single operation.
      Preconditions.checkState(!running, "already running");
      Preconditions.checkState(!isDone(), "already done");
      this.params = Preconditions.checkNotNull(params);
      running = true;
      this.listener = new SingleLocationListener(this);
      // The poller delivers on the scheduler that also runs the timeout; setExecutor() must come
      // before poller.start(), which the poller enforces.
      poller.setExecutor(scheduler);
      scheduleTimeout();
      poller.start(buildRequest(), listener);
    }
  }
}
