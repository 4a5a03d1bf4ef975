/*
 * A LocationSignalSource whose only difference is its provider list. Every dependency passes
 * unchanged to the base class, which polls whatever getCandidateProviders returns.
 */
package com.facebook.location;

import android.location.LocationManager;

import com.facebook.common.time.Clock;
import com.facebook.zero.ZeroRatingController;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The source used while Google Play services is present: it polls the fused provider, which
 * blends satellite, network and sensor fixes.
 */
class FallbackLocationSource extends LocationSignalSource {
  FallbackLocationSource(
      Clock clock,
      ScheduledExecutorService scheduler,
      javax.inject.Provider<ExecutorService> uiExecutor,
      LocationManager locationManager,
      ZeroRatingController zeroRatingController) {
    super(clock, scheduler, uiExecutor, locationManager, zeroRatingController);
  }

  @Override
  List<String> getCandidateProviders() {
    // A single-element immutable list, so the fused provider is the only one queried, and callers
    // cannot add to the list.
    return ImmutableList.of(LocationManager.FUSED_PROVIDER);
  }
}
