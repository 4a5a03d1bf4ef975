/*
 * Static location helpers: distance and time gaps between ImmutableLocation fixes for the poller's
 * comparisons, a 500 m nearness test, and a map-viewing Intent that prefers a geo URI and falls
 * back to a web URL.
 */
package com.facebook.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.facebook.common.intent.IntentChecker;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

public class LocationUtils {

  private static final Class<?> TAG = LocationUtils.class;

  /**
   * Returns the distance in meters between the given locations.
   */
  public static float distanceMeters(
      ImmutableLocation latlng1, ImmutableLocation latlng2) {
    // distanceBetween writes the distance into results[0]; one element suffices because bearings
    // are not needed.
    float[] results = new float[1];
    Location.distanceBetween(latlng1.getLatitude(), latlng1.getLongitude(),
        latlng2.getLatitude(), latlng2.getLongitude(), results);
    return results[0];
  }

  public static Intent createMapIntent(Context context, String label, Location location) {
    Uri geoUri = buildGeoUri(label, location);

    // First, try to create an intent to send this off to a native Maps app that knows what to do
    // with the coordinates.
    final Intent geoIntent = new Intent()
        .setAction(Intent.ACTION_VIEW)
        .setData(geoUri);

    if (IntentChecker.isResolvable(context, geoIntent)) {
      return geoIntent;
    }

    // Fall back to an http URL with the same coordinates.
    return new Intent()
        .setAction(Intent.ACTION_VIEW)
        .setData(buildWebUri(label, location));
  }

  private static Uri buildGeoUri(String label, Location location) {
    Preconditions.checkNotNull(label);
    Preconditions.checkNotNull(location);
    // The point stays 0,0 and the location goes into the encoded q query as label@lat,lon; for
    // example, label Cafe at 1.5,2.5 yields q=Cafe%401.5%2C2.5.
    return Uri.parse("geo:0,0?q="
        + Uri.encode(label + "@" + location.getLatitude() + "," + location.getLongitude()));
  }

  public static boolean isNearby(double lat1, double lon1, double lat2, double lon2) {
    float[] results = new float[1];
    Location.distanceBetween(lat1, lon1, lat2, lon2, results);
    // Strictly under 500 m; exactly 500 m is not nearby.
    return (results[0] < 500);
  }

  /**
   * Milliseconds, positive when loc2 is later; throws if either fix has no time, since get() is
   * called.
   */
  public static long timeDifference(ImmutableLocation loc1, ImmutableLocation loc2) {
    Optional<Long> timeStamp1 = loc1.getTime();
    Optional<Long> timeStamp2 = loc2.getTime();
    return timeStamp2.get() - timeStamp1.get();
  }

  private static Uri buildWebUri(String label, Location location) {
    Preconditions.checkNotNull(label);
    Preconditions.checkNotNull(location);
    return Uri.parse("http://maps.google.com/maps")
        .buildUpon()
        .appendQueryParameter(
            "q",
            label + "@" + location.getLatitude() + "," + location.getLongitude())
        .build();
  }
}
