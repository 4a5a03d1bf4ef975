/*
 * Base for location pollers: start() stores the request and listener, picks the executor, arms a
 * watchdog and calls onRequest(), after which subclasses feed results back through
 * reportLocation() and reportError(). A fix reaches the listener only if it meets the request's
 * age and accuracy limits and beats the last delivered fix. Fixes and errors are posted to the
 * executor as tasks. started is atomic because those tasks read and clear it outside the poller's
 * monitor.
 */
package com.facebook.location;

import com.facebook.common.executors.ForLightweightTaskHandlerThread;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.time.Clock;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractLocationPoller implements LocationPoller {

  // Dependencies.
  private final ScheduledExecutorService scheduler;
  private final Clock clock;
  private final javax.inject.Provider<ExecutorService> uiExecutor;

  // State.
  final AtomicBoolean started = new AtomicBoolean();
  private LocationRequest request;
  private ImmutableLocation lastLocation;
  private ScheduledFuture timeoutFuture;
  private ExecutorService executor;

  // Resources.
  LocationPollerListener listener;

  AbstractLocationPoller(
      Clock clock,
      @ForLightweightTaskHandlerThread ScheduledExecutorService scheduler,
      @ForUiThread javax.inject.Provider<ExecutorService> uiExecutor) {

    this.clock = clock;
    this.scheduler = scheduler;
    this.uiExecutor = uiExecutor;
  }

  @Override
  public final void start(LocationRequest request, LocationPollerListener listener) {
    synchronized (this) {
      // getAndSet both tests and claims the flag, so a second start() without stop() throws
      // IllegalStateException.
      Preconditions.checkState(!started.getAndSet(true));
      this.request = Preconditions.checkNotNull(request);
      this.listener = Preconditions.checkNotNull(listener);
      if (executor == null) {
        executor = uiExecutor.get();
      }
      // Armed before onRequest() so that a fix reported synchronously from onRequest() can already
      // cancel it in handleLocation().
      scheduleTimeout();
      onRequest(request);
    }
  }

  @Override
  public final void stop() {
    synchronized(this) {
      if (started.getAndSet(false)) {
        cancelTimeout();
        onStop();
        request = null;
        listener = null;
        lastLocation = null;
      }
    }
  }

  @Override
  public final void setExecutor(ExecutorService executor) {
    synchronized(this) {
      Preconditions.checkState(!started.get(), "Must call this before operation starts");
      this.executor = executor;
    }
  }

  /**
   * Called after a new request is issued and the timeout is set.
   */
  protected abstract void onRequest(LocationRequest request);

  /**
   * Called while stopping.
   */
  protected abstract void onStop();

  /**
   * Runs from PollerTimeoutTask when intervalMillis passes with no accepted fix; the posted error
   * task then clears started and notifies the listener.
   */
  void onTimeout() {
    synchronized (this) {
      onStop();
      deliverError(new LocationException(LocationErrorType.TIMEOUT));
    }
  }

  protected final void reportError(LocationException exception) {
    synchronized (this) {
      // Cancelled first so the watchdog cannot later call onStop() and post a second error.
      cancelTimeout();
      deliverError(exception);
    }
  }

  protected final void reportLocation(ImmutableLocation location) {
    synchronized (this) {
      if (started.get()) {
        handleLocation(location);
      }
    }
  }

  private void handleLocation(ImmutableLocation location) {
    if (!isAcceptable(location) || !isBetterLocation(lastLocation, location)) {
      return;
    }
    cancelTimeout();
    lastLocation = location;
    deliverLocation(location);
  }

  /**
   * An absent limit skips its test. Example: with maxAgeMillis 30000, a fix stamped 45000 ms
   * before clock.now() is rejected. Both tests call get() on the fix's optional fields, so a fix
   * lacking the checked field throws.
   */
  private boolean isAcceptable(ImmutableLocation location) {
    if (request.maxAgeMillis.isPresent()) {
      long ageMillis = getAgeMillis(location);
      if (ageMillis > request.maxAgeMillis.get()) {
        return false;
      }
    }
    if (request.maxAccuracyMeters.isPresent()) {
      float accuracyMeters = (Float) location.getAccuracy().get();
      if (accuracyMeters > request.maxAccuracyMeters.get()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks run in order: no previous fix; the new fix at least timeoutMillis newer; more accurate
   * and not that much older; otherwise both more than fastestIntervalMillis later and more than
   * smallestDisplacementMeters away.
   */
  private boolean isBetterLocation(ImmutableLocation currentBestLocation, ImmutableLocation location) {

    if (currentBestLocation == null) {
      // A new location is always better than no location
      return true;
    }

    if (isNewer(currentBestLocation, location)) {
      return true;
    }

    if (isMoreAccurate(currentBestLocation, location) && !isNewer(location, currentBestLocation)) {
      return true;
    }

    // Example: with fastestIntervalMillis 5000 and smallestDisplacementMeters 50, a fix 6000 ms
    // later and 80 m away passes, while one 40 m away does not; both limits must be exceeded.
    boolean withinDisplacement = LocationUtils.timeDifference(currentBestLocation, location)
        > request.fastestIntervalMillis
        && LocationUtils.distanceMeters(currentBestLocation, location)
        > request.smallestDisplacementMeters;

    if (withinDisplacement) {
      return true;
    }

    return false;
  }

  /**
   * True only when location2 is stamped at least timeoutMillis after location1. Example: with
   * timeoutMillis 120000, stamps 1000 and 121000 give true, 1000 and 60000 give false, and a later
   * location1 gives false.
   */
  private boolean isNewer(ImmutableLocation location1, ImmutableLocation location2) {
    Long timeStamp1 = (Long)location1.getTime().get();
    Long timeStamp2 = (Long)location2.getTime().get();

    if (timeStamp1 > timeStamp2) {
      return false;
    }

    long timeDiff = timeStamp2 - timeStamp1;

    return (timeDiff >= request.timeoutMillis);
  }

  /**
   * Accuracy is a radius, so smaller is better: true when location2's value is at most
   * minAccuracyRatio times location1's. Example with ratio two thirds: 30 then 15 gives 20 >= 15,
   * true; 30 then 25 fails; 20 then 30 exits early.
   */
  private boolean isMoreAccurate(ImmutableLocation location1, ImmutableLocation location2) {
    Float accuracy1 = (Float)location1.getAccuracy().get();
    Float accuracy2 = (Float)location2.getAccuracy().get();

    if (accuracy1 < accuracy2) {
      return false;
    }

    accuracy1 *= request.minAccuracyRatio;

    return (accuracy1 >= accuracy2);
  }

  private void deliverLocation(ImmutableLocation location) {
    executor.execute(new PollerLocationTask(this, location));
  }

  private void deliverError(LocationException exception) {
    executor.execute(new PollerErrorTask(this, exception));
  }

  private long getAgeMillis(ImmutableLocation location) {
    return clock.now() - (Long)location.getTime().get();
  }

  /**
   * Fires after request.intervalMillis; timeoutMillis is used only by isNewer().
   */
  private void scheduleTimeout() {
    timeoutFuture = scheduler.schedule(
        new PollerTimeoutTask(this),
        request.intervalMillis,
        TimeUnit.MILLISECONDS);
  }

  private void cancelTimeout() {
    if (timeoutFuture != null) {
      timeoutFuture.cancel(false);
      timeoutFuture = null;
    }
  }

}
