/*
 * Turns LocationManager fixes into ImmutableLocation reports for AbstractLocationPoller. onRequest
 * walks the candidate providers, reports each enabled one's last known fix and registers this
 * object for its updates. onLocationChanged reports each later fix, and onStop removes the
 * registration. Errors are reported rather than thrown.
 */
package com.facebook.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.common.executors.ForLightweightTaskHandlerThread;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.time.Clock;
import com.facebook.zero.ZeroRatingController;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Polls Android's LocationManager: for each enabled provider, the last fix it knows and then its
 * updates. While zero rating is active the network provider, which
 * costs data, is left out.
 */
class LocationSignalSource extends AbstractLocationPoller implements LocationListener {
  private final LocationManager locationManager;
  private final ZeroRatingController zeroRatingController;

  LocationSignalSource(
      Clock clock,
      @ForLightweightTaskHandlerThread ScheduledExecutorService scheduler,
      @ForUiThread javax.inject.Provider<ExecutorService> uiExecutor,
      LocationManager locationManager,
      ZeroRatingController zeroRatingController) {
    super(clock, scheduler, uiExecutor);
    this.locationManager = locationManager;
    this.zeroRatingController = zeroRatingController;
  }

  /**
   * The providers to poll when enabled, in order.
   */
  List<String> getCandidateProviders() {
    // Checked on every request, so a change in zero rating takes effect at the next onRequest; GPS
    // always comes first.
    return zeroRatingController.isActive()
        ? ImmutableList.of(LocationManager.GPS_PROVIDER)
        : ImmutableList.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
  }

  @Override
  protected void onRequest(LocationRequest request) {
    // Becomes true once any provider is enabled, even one without a last known fix; only false
    // ends in LOCATION_DISABLED.
    boolean polling = false;
    try {
      for (String provider : getCandidateProviders()) {
        if (!locationManager.isProviderEnabled(provider)) {
          continue;
        }
        polling = true;
        // Null when the provider has no fix yet; the first report then comes only from the updates
        // registered below.
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
          reportLocation(ImmutableLocation.create(lastKnown));
        }
        // Asks no faster than the request's fastest interval, and for every distance: the poller
        // applies the displacement rule itself, and a more accurate fix of the same place counts.
        locationManager.requestLocationUpdates(
            provider, request.fastestIntervalMillis, 0, this, Looper.getMainLooper());
      }
    } catch (SecurityException e) {
      // Undoes registrations that earlier providers in the loop already made (for example, GPS
      // registered and then network threw), so no listener outlives the failed request.
      locationManager.removeUpdates(this);
      reportError(new LocationException(LocationErrorType.APP_PERMISSIONS));
      // Returning here keeps the check below from reporting a second error.
      return;
    }
    if (!polling) {
      reportError(new LocationException(LocationErrorType.LOCATION_DISABLED));
    }
  }

  @Override
  protected void onStop() {
    // One call drops this listener from every provider it was registered with in onRequest.
    locationManager.removeUpdates(this);
  }

  @Override
  public void onLocationChanged(Location location) {
    // Called on the main looper passed at registration; each fix is copied before it is reported.
    reportLocation(ImmutableLocation.create(location));
  }
}
