/*
 * Immutable parameters that AbstractLocationPoller reads: optional age and accuracy limits for
 * accepting a fix, the watchdog interval, the minimum time and distance between delivered fixes,
 * and the staleness gap and ratio used to compare fixes. The package-private constructor copies
 * each field from a LocationRequestBuilder, reached publicly through builder().
 */
package com.facebook.location;

import com.google.common.base.Optional;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class LocationRequest {

  public final CallerContext2 caller;
  public final Optional<Long> maxAgeMillis;
  public final Optional<Float> maxAccuracyMeters;
  public final long intervalMillis;
  public final long fastestIntervalMillis;
  public final float smallestDisplacementMeters;
  public final long timeoutMillis;
  public final float minAccuracyRatio;

  public static LocationRequestBuilder builder(CallerContext2 caller) {
    return new LocationRequestBuilder(caller);
  }

  LocationRequest(LocationRequestBuilder builder) {
    caller = builder.caller;
    maxAgeMillis = builder.maxAgeMillis;
    maxAccuracyMeters = builder.maxAccuracyMeters;
    intervalMillis = builder.intervalMillis;
    fastestIntervalMillis = builder.fastestIntervalMillis;
    smallestDisplacementMeters = builder.smallestDisplacementMeters;
    timeoutMillis = builder.timeoutMillis;
    minAccuracyRatio = builder.minAccuracyRatio;
  }
}
