/*
 * Snapshots the latitude, longitude, time and accuracy of an Android Location. The constructor is
 * private, so create() is the only way to build one.
 */
package com.facebook.location;

import android.location.Location;

import com.google.common.base.Optional;

import javax.annotation.concurrent.Immutable;

/**
 * A fix copied out of an Android {@link Location}, which is mutable. Accuracy is absent when the
 * fix has none.
 */
@Immutable
public final class ImmutableLocation {
  private final double latitude;
  private final double longitude;
  private final Optional<Long> time;
  private final Optional<Float> accuracy;

  private ImmutableLocation(
      double latitude, double longitude, Optional<Long> time, Optional<Float> accuracy) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.time = time;
    this.accuracy = accuracy;
  }

  public static ImmutableLocation create(Location location) {
    // Time is always present when built here. Accuracy is absent when hasAccuracy() is false, so
    // the 0 that getAccuracy() then returns is never taken as a real radius.
    return new ImmutableLocation(
        location.getLatitude(),
        location.getLongitude(),
        Optional.of(location.getTime()),
        location.hasAccuracy() ? Optional.of(location.getAccuracy()) : Optional.<Float>absent());
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public Optional<Long> getTime() {
    return time;
  }

  public Optional<Float> getAccuracy() {
    return accuracy;
  }
}
