/*
 * Tests location polling, single-fix futures, provider queries and map intents against
 * Robolectric's shadow LocationManager. Each test takes the application injector and starts with
 * GPS enabled and network disabled. Fixes are fed in through simulateLocation and time is moved
 * with ShadowLooper.idleMainLooper, so delays, timeouts and ordering are controlled exactly. The
 * listener turns every callback into a string in events, which the poller test compares in order.
 */
package com.facebook.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;

import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
  private final Application application = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(application);
  private final CallerContext2 caller = new CallerContext2("test");
  private final List<String> events = new ArrayList<>();
  private ShadowLocationManager locationManager;

  /**
   * Records a fix as "latitude,longitude accuracy" and an error as its type name; accuracy must be
   * present or get() throws.
   */
  private final LocationPollerListener listener = new LocationPollerListener() {
    @Override
    public void onLocation(ImmutableLocation location) {
      events.add(location.getLatitude() + "," + location.getLongitude() + " "
          + location.getAccuracy().get());
    }

    @Override
    public void onError(LocationException exception) {
      events.add(exception.type.name());
    }
  };

  @Before
  public void enableGps() {
    // The shadow of the injector's LocationManager, so the code under test sees the provider
    // states and fixes set here.
    locationManager = shadowOf(injector.getInstance(LocationManager.class));
    locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
  }

  /**
   * Builds a GPS fix whose wall-clock time lies ageMillis in the past, e.g. 18000 gives a fix 18 s
   * old, while the elapsed-realtime stamp stays current.
   */
  private static Location fix(double latitude, double longitude, float accuracy, long ageMillis) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setAccuracy(accuracy);
    location.setTime(System.currentTimeMillis() - ageMillis);
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    return location;
  }

  @Test
  public void pollerFromTheInjectorRanksFixesAndReportsTimeoutsAndDisabledProviders() {
    LocationPoller poller = injector.getInstance(LocationPoller.class);
    // The injected poller is also a LocationSignalSource.
    assertTrue(poller instanceof LocationSignalSource);

    // Updates are asked no faster than every 5 s, so the fixes come 6 s apart.
    poller.start(LocationRequest.builder(caller).build(), listener);
    // The first fix is reported since nothing has been delivered yet.
    locationManager.simulateLocation(fix(37.5, -122.1, 30, 18000));
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    // Not two thirds of 30 m, not 50 m away: no better than the fix delivered.
    locationManager.simulateLocation(fix(37.5, -122.1, 25, 12000));
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    // 15 m is below two thirds of the delivered 30 m, which is 20 m, so this fix is reported.
    locationManager.simulateLocation(fix(37.5, -122.1, 15, 6000));
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    // Farther than 50 m and over 5 s later, though less accurate.
    locationManager.simulateLocation(fix(37.6, -122.1, 40, 0));
    ShadowLooper.idleMainLooper();
    // The 25 m fix is missing: 25 m is above the 20 m bar.
    assertEquals(List.of("37.5,-122.1 30.0", "37.5,-122.1 15.0", "37.6,-122.1 40.0"), events);
    poller.stop();

    // The last known fix is not accurate enough for this request: the interval passes unanswered.
    events.clear();
    poller.start(LocationRequest.builder(caller)
        .setMaxAccuracyMeters(Optional.of(10f)).setIntervalMillis(3000).build(), listener);
    // With a 3000 ms interval, nothing is reported at 2999 ms and TIMEOUT arrives at exactly 3000
    // ms.
    ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
    assertTrue(events.isEmpty());
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    assertEquals(List.of("TIMEOUT"), events);
    poller.stop();

    events.clear();
    // GPS off and network still off, so starting the poller reports LOCATION_DISABLED.
    locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    poller.start(LocationRequest.builder(caller).build(), listener);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("LOCATION_DISABLED"), events);
  }

  @Test
  public void singleLocationFutureResolvesToAFreshAccurateFixOrTheLastSeen() throws Exception {
    FbLocationOperationParams params = new FbLocationOperationParamsBuilder(caller).build();

    // No fix is ever simulated, so after 5 s the future fails with a LocationException of type
    // TIMEOUT.
    SingleLocationFuture nothing = SingleLocationFuture.getInstance(injector);
    nothing.start(params);
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    try {
      nothing.get();
      fail();
    } catch (ExecutionException expected) {
      assertEquals(LocationErrorType.TIMEOUT, ((LocationException) expected.getCause()).type);
    }

    // Too old (over 120 s), then too coarse (over 100 m): the future waits, then takes the last.
    SingleLocationFuture last = SingleLocationFuture.getInstance(injector);
    last.start(params);
    // 130 s old, beyond the 120 s limit.
    locationManager.simulateLocation(fix(1, 2, 20, 130000));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // Current, but 500 m is beyond the 100 m limit.
    locationManager.simulateLocation(fix(1, 2, 500, 0));
    // 1 s plus 3999 ms leaves the future pending at 4999 ms; the last millisecond reaches 5 s and
    // resolves it with the 500 m fix.
    ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
    assertFalse(last.isDone());
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    assertEquals(Optional.of(500f), last.get().getAccuracy());

    SingleLocationFuture fresh = SingleLocationFuture.getInstance(injector);
    fresh.start(params);
    // One second old and 50 m accurate, within both limits, so the future resolves without waiting
    // for the timeout.
    locationManager.simulateLocation(fix(3, 4, 50, 1000));
    ShadowLooper.idleMainLooper();
    assertEquals(3.0, fresh.get().getLatitude(), 0);
    assertEquals(Optional.of(50f), fresh.get().getAccuracy());
  }

  @Test
  public void providersAndMapIntentsAnswer() {
    LocationProviders providers = LocationProviders.getInstance(injector);
    // The injector hands out one shared LocationProviders.
    assertSame(providers, LocationProviders.getInstance(injector));
    locationManager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
    // Passive is enabled but not usable and network is disabled, so only GPS counts.
    assertEquals(ImmutableSet.of("gps"), providers.getEnabledUsableProviders());
    // Usable names do not depend on enabled state, so network is listed while disabled.
    assertEquals(ImmutableSet.of("gps", "network"), providers.getUsableProviderNames());
    assertTrue(providers.getEnabledProviderNames().contains("passive"));
    assertTrue(providers.hasEnabledUsableProviders());
    locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    // Passive stays enabled, yet with GPS off no usable provider is enabled.
    assertFalse(providers.hasEnabledUsableProviders());

    Location place = fix(37.5, -122.1, 10, 0);
    // With no app resolving a geo intent, the result is a web map URL whose q is
    // name@latitude,longitude.
    Intent web = LocationUtils.createMapIntent(application, "Cafe", place);
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    assertEquals("maps.google.com", web.getData().getHost());
    assertEquals("Cafe@37.5,-122.1", web.getData().getQueryParameter("q"));

    Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Cafe%4037.5%2C-122.1"));
    ResolveInfo maps = new ResolveInfo();
    maps.activityInfo = new android.content.pm.ActivityInfo();
    maps.activityInfo.packageName = "maps.app";
    maps.activityInfo.name = "maps.app.Map";
    shadowOf(application.getPackageManager()).addResolveInfoForIntent(geo, maps);
    // Once an activity resolves the geo intent, createMapIntent returns the geo URI with the same
    // query, percent-encoded.
    assertEquals(geo.getData(), LocationUtils.createMapIntent(application, "Cafe", place).getData());

    // 0.0040 degrees of latitude is about 445 m and counts as nearby; 0.0046 degrees, about 512 m,
    // does not.
    assertTrue(LocationUtils.isNearby(37.5, -122.1, 37.5040, -122.1));
    assertFalse(LocationUtils.isNearby(37.5, -122.1, 37.5046, -122.1));
  }
}
