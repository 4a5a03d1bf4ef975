/*
 * A value object whose seven fields are copied from the builder when it is constructed. Boxed
 * types let null mean unset. The package-private constructor means only code in this package, such
 * as CoordinatesBuilder, can create one.
 */
package com.facebook.location;

import javax.annotation.concurrent.Immutable;

/**
 * The place a message was sent from; each value stays null when the builder left it unset.
 */
@Immutable
public final class Coordinates {
  public final Double latitude;
  public final Double longitude;
  public final Double altitude;
  public final Float accuracy;
  public final Float speed;
  public final Float heading;
  public final Float bearing;

  /**
   * Fields are read once from the builder, so changes the builder makes afterwards do not reach
   * this object.
   */
  Coordinates(CoordinatesBuilder builder) {
    latitude = builder.getLatitude();
    longitude = builder.getLongitude();
    altitude = builder.getAltitude();
    accuracy = builder.getAccuracy();
    speed = builder.getSpeed();
    heading = builder.getHeading();
    bearing = builder.getBearing();
  }
}
