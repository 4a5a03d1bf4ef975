/*
 * Chooses which LocationPoller to hand out on each get(). The signal source is used when
 * zeroRatingController reports active or when e.a(context) returns anything but 0; otherwise the
 * fallback source is used. Each call asks the chosen javax.inject.Provider for an instance, so the
 * choice is made afresh every time.
 */
package com.facebook.location;

import android.content.Context;

import com.facebook.zero.ZeroRatingController;

import javax.inject.Inject;

class LocationPollerProvider implements javax.inject.Provider {

  private final Context context;
  private final ZeroRatingController zeroRatingController;
  private final javax.inject.Provider<FallbackLocationSource> fallbackSourceProvider;
  private final javax.inject.Provider<LocationSignalSource> signalSourceProvider;

  @Inject
  public LocationPollerProvider(
      Context context,
      ZeroRatingController zeroRatingController,
      javax.inject.Provider<FallbackLocationSource> fallbackSourceProvider,
      javax.inject.Provider<LocationSignalSource> signalSourceProvider) {

    this.signalSourceProvider = signalSourceProvider;
    this.context = context;
    this.zeroRatingController = zeroRatingController;
    this.fallbackSourceProvider = fallbackSourceProvider;
  }

  private LocationPoller getSignalSource() {
    return signalSourceProvider.get();
  }

  private LocationPoller selectSource() {

    // Checked first, so while it is active the e.a(context) call is skipped.
    if (zeroRatingController.isActive()) {
      return getSignalSource();
    }

    // The fallback source is used only when the services check returns 0.
    if (com.google.android.gms.common.e.a(context) != 0) {
      return getSignalSource();
    }

    return fallbackSourceProvider.get();
  }

  /**
   * Raw Provider, so callers receive an Object and must cast it to LocationPoller.
   */
  @Override
  public final Object get() {
    return this.selectSource();
  }
}
