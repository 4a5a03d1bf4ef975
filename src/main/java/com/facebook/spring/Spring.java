/*
 * Simulates one value on a spring with fixed-step integration. The setters change the end value,
 * the velocity or the value, and ask the SpringSystem to activate the spring when it is not at
 * rest. Each frame, the system then calls advance and notifyUpdate, and notifyAtRest once the
 * spring is at rest. Listeners and a lazily made future share that rest signal. setAtRest cuts the
 * motion short and frees the future without notifying listeners.
 */
package com.facebook.spring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring: a value pulled toward its end value with the config's tension and slowed by its
 * friction (unit mass), stepped by its SpringSystem while it moves. It is at rest once its speed
 * and its distance from the end value are both within their thresholds; it then snaps to the end
 * value.
 */
public class Spring {
  /**
   * Tension 40 and friction 7 with unit mass give a damping ratio of 7/(2*sqrt 40), about 0.55, so
   * by default the value swings a little past the end value before it settles.
   */
  private static final SpringConfig DEFAULT_CONFIG = SpringConfig.create(40, 7);
  /** A longer frame is cut to this, so that a stalled UI thread doesn't fling the value. */
  private static final double MAX_FRAME_SECONDS = 0.064;
  /**
   * One solver slice is 1 ms, so a 16 ms frame is integrated in 16 slices.
   */
  private static final double SOLVER_STEP_SECONDS = 0.001;

  private final SpringSystem system;
  /**
   * A copy-on-write set, so a listener may add listeners or clear them while being notified
   * without disturbing the loop; adding the same listener twice has no effect.
   */
  private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
  private SpringConfig config = DEFAULT_CONFIG;
  private double currentValue;
  private double endValue;
  private double velocity;
  /**
   * Changing a threshold neither activates nor deactivates the spring; the new value applies at
   * the next isAtRest check.
   */
  private double restSpeedThreshold = 0.005;
  private double restDisplacementThreshold = 0.005;
  private boolean overshootClamping;
  /**
   * Made only by getFuture while the spring moves, and cleared whenever it is completed, so each
   * completed future is set exactly once.
   */
  private SettableFuture<Void> future;

  Spring(SpringSystem system) {
    this.system = system;
  }

  public Spring setSpringConfig(SpringConfig config) {
    this.config = config;
    return this;
  }

  public Spring setRestSpeedThreshold(double threshold) {
    restSpeedThreshold = threshold;
    return this;
  }

  public Spring setRestDisplacementThreshold(double threshold) {
    restDisplacementThreshold = threshold;
    return this;
  }

  /** With clamping, the value stops at the end value instead of swinging past it. */
  public Spring setOvershootClampingEnabled(boolean clamping) {
    overshootClamping = clamping;
    return this;
  }

  public Spring addListener(SpringListener listener) {
    listeners.add(listener);
    return this;
  }

  public void removeAllListeners() {
    listeners.clear();
  }

  public Spring setEndValue(double value) {
    // An unchanged end value does nothing, so repeated calls neither restart the spring nor notify
    // anyone.
    if (value != endValue) {
      endValue = value;
      startIfMoving();
    }
    return this;
  }

  public Spring setVelocity(double velocity) {
    this.velocity = velocity;
    // Activation happens only if the new velocity, or the existing offset, puts the spring out of
    // rest; a velocity within the threshold on a spring at its end value leaves it idle.
    startIfMoving();
    return this;
  }

  /** Moves the value there at once; listeners hear of it as a step. */
  public Spring setCurrentValue(double value) {
    currentValue = value;
    // Listeners hear the update before any activation, and even when the spring stays at rest and
    // no frame follows.
    notifyUpdate();
    startIfMoving();
    return this;
  }

  /**
   * Stops where the value is: it becomes the end value. Listeners hear no rest, but whoever waits
   * on the future is let go.
   */
  public Spring setAtRest() {
    endValue = currentValue;
    velocity = 0;
    // Removed from the system at once, so a frame already in progress skips it, and its listeners
    // get no onSpringAtRest.
    system.deactivate(this);
    completeFuture();
    return this;
  }

  public void stop() {
    setAtRest();
  }

  public double getEndValue() {
    return endValue;
  }

  public boolean isAnimating() {
    return !isAtRest();
  }

  public double getCurrentValue() {
    return currentValue;
  }

  public boolean isAtRest() {
    return Math.abs(velocity) <= restSpeedThreshold
        && Math.abs(endValue - currentValue) <= restDisplacementThreshold;
  }

  /** Completes when the spring is next at rest, at once if it is now. */
  public ListenableFuture<Void> getFuture() {
    // A spring at rest gets no frames, so a stored future would never complete; an
    // already-completed future is returned instead.
    if (isAtRest()) {
      return Futures.immediateFuture(null);
    }
    // Several callers that ask while the spring moves share one future.
    if (future == null) {
      future = SettableFuture.create();
    }
    return future;
  }

  private void startIfMoving() {
    // SpringSystem.activate ignores a spring that is already active, so calling this on every
    // change adds no second entry and no second onSpringActivate.
    if (!isAtRest()) {
      system.activate(this);
    }
  }

  void advance(double seconds) {
    double start = currentValue;
    // A frame of 0.1 s is cut to 0.064 s, which is 64 semi-implicit Euler slices: each slice
    // updates the velocity from the force, then the value from the new velocity.
    double remaining = Math.min(seconds, MAX_FRAME_SECONDS);
    while (remaining > 0) {
      double step = Math.min(SOLVER_STEP_SECONDS, remaining);
      // Acceleration is tension times displacement minus friction times velocity; for example,
      // tension 40, value 0, end 1 and velocity 0 give 40, so one 1 ms slice yields velocity 0.04
      // and value 0.00004.
      double acceleration = config.tension * (endValue - currentValue) - config.friction * velocity;
      velocity += acceleration * step;
      currentValue += velocity * step;
      remaining -= step;
    }
    // Overshoot is judged from where the value stood when this frame began: starting below the end
    // value, it means ending above it, and starting above, ending below.
    boolean overshot = start < endValue ? currentValue > endValue : currentValue < endValue;
    // Snapping makes the frame's onSpringUpdate report exactly the end value at rest, and with
    // clamping the value never passes the end value.
    if ((overshootClamping && overshot) || isAtRest()) {
      currentValue = endValue;
      velocity = 0;
    }
  }

  void notifyActivate() {
    for (SpringListener listener : listeners) {
      listener.onSpringActivate();
    }
  }

  void notifyUpdate() {
    for (SpringListener listener : listeners) {
      listener.onSpringUpdate(this);
    }
  }

  void notifyAtRest() {
    for (SpringListener listener : listeners) {
      listener.onSpringAtRest(this);
    }
    // Listeners are told first, then the waiting future completes; completeFuture clears the field
    // before setting it, so a callback that calls getFuture gets a fresh or immediate future.
    completeFuture();
  }

  private void completeFuture() {
    SettableFuture<Void> done = future;
    future = null;
    if (done != null) {
      done.set(null);
    }
  }
}
