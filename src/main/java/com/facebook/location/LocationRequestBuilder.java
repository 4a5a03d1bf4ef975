/*
 * Chainable builder for LocationRequest. Each setter overwrites one field and returns this, and
 * build() copies the current values. Defaults are a 10 s watchdog interval, 5 s between delivered
 * fixes, 50 m displacement, a 120 s staleness gap, an accuracy ratio of two thirds, and no age or
 * accuracy limit.
 */
package com.facebook.location;

import com.google.common.base.Optional;

public final class LocationRequestBuilder {
  final CallerContext2 caller;
  Optional<Long> maxAgeMillis = Optional.absent();
  Optional<Float> maxAccuracyMeters = Optional.absent();
  long intervalMillis = 10000;
  long fastestIntervalMillis = 5000;
  float smallestDisplacementMeters = 50;
  long timeoutMillis = 120000;
  float minAccuracyRatio = 0.66666666667f;

  LocationRequestBuilder(CallerContext2 caller) {
    this.caller = caller;
  }

  /**
   * With 0 m, the time-and-distance test in isBetterLocation needs only some movement after
   * fastestIntervalMillis.
   */
  public final LocationRequestBuilder withoutDisplacement() {
    this.smallestDisplacementMeters = 0;
    return this;
  }
  /**
   * Smaller ratios demand a larger accuracy gain before a fix counts as more accurate.
   */
  public final LocationRequestBuilder setMinAccuracyRatio(float minAccuracyRatio) {
    this.minAccuracyRatio = minAccuracyRatio;
    return this;
  }
  public final LocationRequestBuilder setIntervalMillis(long intervalMillis) {
    this.intervalMillis = intervalMillis;
    return this;
  }
  /**
   * Passing Optional.absent() removes the age limit.
   */
  public final LocationRequestBuilder setMaxAgeMillis(Optional<Long> maxAgeMillis) {
    this.maxAgeMillis = maxAgeMillis;
    return this;
  }
  public final LocationRequest build() {
    return new LocationRequest(this);
  }
  public final LocationRequestBuilder setFastestIntervalMillis(long fastestIntervalMillis) {
    this.fastestIntervalMillis = fastestIntervalMillis;
    return this;
  }
  public final LocationRequestBuilder setMaxAccuracyMeters(Optional<Float> maxAccuracyMeters) {
    this.maxAccuracyMeters = maxAccuracyMeters;
    return this;
  }
  public final LocationRequestBuilder setTimeoutMillis(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
    return this;
  }
}
