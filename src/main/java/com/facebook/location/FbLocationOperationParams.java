/*
 * Holds the settings of one location request as public final fields. They are copied once in a
 * package-private constructor, so only code of this package, through
 * FbLocationOperationParamsBuilder, can create them.
 */
package com.facebook.location;

import com.google.common.base.Optional;

import javax.annotation.concurrent.Immutable;

/**
 * What a single location request accepts; values are copied from the builder once.
 */
@Immutable
public final class FbLocationOperationParams {
  public final CallerContext2 caller;
  public final long freshnessMillis;
  public final float accuracyMeters;
  public final long intervalMillis;
  /**
   * Optional, unlike the plain fields, so a request can leave these two bounds unset.
   */
  public final Optional<Long> maxAgeMillis;
  public final Optional<Float> maxAccuracyMeters;
  public final long fastestIntervalMillis;
  public final long timeoutMillis;
  public final float minAccuracyRatio;

  /**
   * Reads each builder field once; assigning a builder field later does not reach this object.
   */
  FbLocationOperationParams(FbLocationOperationParamsBuilder builder) {
    caller = builder.caller;
    freshnessMillis = builder.freshnessMillis;
    accuracyMeters = builder.accuracyMeters;
    intervalMillis = builder.intervalMillis;
    maxAgeMillis = builder.maxAgeMillis;
    maxAccuracyMeters = builder.maxAccuracyMeters;
    fastestIntervalMillis = builder.fastestIntervalMillis;
    timeoutMillis = builder.timeoutMillis;
    minAccuracyRatio = builder.minAccuracyRatio;
  }
}
