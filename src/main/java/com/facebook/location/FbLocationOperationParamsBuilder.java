/*
 * Collects settings for a single-location operation with preset defaults, of which only the
 * freshness period can be changed here; build() hands the builder to FbLocationOperationParams.
 */
package com.facebook.location;

import com.google.common.base.Optional;

public final class FbLocationOperationParamsBuilder {
  final CallerContext2 caller;
  long freshnessMillis = 120000;
  float accuracyMeters = 100;
  long intervalMillis = 5000;
  Optional<Long> maxAgeMillis = Optional.absent();
  Optional<Float> maxAccuracyMeters = Optional.absent();
  long fastestIntervalMillis = 500;
  long timeoutMillis = 120000;
  /**
   * 120000 ms is two minutes, and 0.66666666667f is two thirds stored as a float.
   */
  float minAccuracyRatio = 0.66666666667f;

  public FbLocationOperationParamsBuilder(CallerContext2 caller) {
    this.caller = caller;
  }

  /**
   * Tells the location collection code to allow an extended location freshness period.
   */
  public final FbLocationOperationParamsBuilder withExtendedFreshness() {
    // 900000 ms, fifteen minutes instead of the default 120000.
    this.freshnessMillis = 15 * 60 * 1000;
    return this;
  }

  public final FbLocationOperationParams build() {
    return new FbLocationOperationParams(this);
  }
}
