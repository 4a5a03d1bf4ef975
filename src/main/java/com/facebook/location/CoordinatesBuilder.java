/*
 * Mutable, chainable holder for the fields of a Coordinates value. Each setter stores its argument
 * as given, null included, and returns this. build() passes the builder itself to the Coordinates
 * constructor.
 */
package com.facebook.location;

public final class CoordinatesBuilder {
  /**
   * All fields are boxed and start null, so a field never set reads back as null rather than zero.
   */
  private Double altitude;
  private Float accuracy;
  private Double latitude;
  private Double longitude;
  private Float speed;
  private Float heading;
  private Float bearing;

  public final CoordinatesBuilder setAccuracy (Float accuracy) {
    this.accuracy = accuracy;
    return this;
  }
  public final CoordinatesBuilder setLatitude (Double latitude) {
    this.latitude = latitude;
    return this;
  }
  public final Double getLatitude () {
    return this.latitude;
  }
  public final CoordinatesBuilder setLongitude (Double longitude) {
    this.longitude = longitude;
    return this;
  }
  public final CoordinatesBuilder setBearing (Float bearing) {
    this.bearing = bearing;
    return this;
  }
  public final Double getLongitude () {
    return this.longitude;
  }
  public final CoordinatesBuilder setAltitude (Double altitude) {
    this.altitude = altitude;
    return this;
  }
  public final CoordinatesBuilder setSpeed (Float speed) {
    this.speed = speed;
    return this;
  }
  public final Double getAltitude () {
    return this.altitude;
  }
  public final CoordinatesBuilder setHeading (Float heading) {
    this.heading = heading;
    return this;
  }
  public final Float getAccuracy () {
    return this.accuracy;
  }
  public final Float getBearing () {
    return this.bearing;
  }
  public final Float getSpeed () {
    return this.speed;
  }
  public final Float getHeading () {
    return this.heading;
  }

  /**
   * build() does not reset the builder, so it can be changed and built again.
   */
  public final Coordinates build() {
    return new Coordinates(this);
  }
}
