/*
 * Starts an interstitial fetch when an activity starts, but at most once per interval. The
 * interval is read from the poller once, at construction. lastFetchTime is the only state and is
 * shared by all activities this listener sees. The fetch is started fire-and-forget, so nothing
 * here waits for it or sees whether it succeeded.
 */
package com.facebook.interstitial.manager;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.common.time.Clock;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.interstitial.fetch.InterstitialFetchPoller;
import com.facebook.interstitial.service.InterstitialOperationTypes;

/**
 * Keeps the interstitials fresh: when an activity starts and the last fetch is older than the
 * poller's interval, a fetch runs on the interstitial queue.
 */
public class InterstitialActivityListener extends NoOpActivityListener {
  private final BlueServiceOperationFactory operationFactory;
  private final Clock clock;
  private final long fetchIntervalMs;
  /**
   * Long.MIN_VALUE marks that no fetch has run yet.
   */
  private long lastFetchTime = Long.MIN_VALUE;

  public InterstitialActivityListener(BlueServiceOperationFactory operationFactory, Clock clock,
      InterstitialFetchPoller poller) {
    this.operationFactory = operationFactory;
    this.clock = clock;
    this.fetchIntervalMs = poller.getFetchIntervalMs();
  }

  @Override
  public void onActivityStarted(Activity activity) {
    long now = clock.now();
    // The sentinel is tested first because now minus Long.MIN_VALUE would overflow. For example,
    // with an interval of 3600000 and a last fetch at 1000, a start at 2000 gives a difference of
    // 1000, so no fetch runs; a start at 3601000 gives exactly the interval, so a fetch runs.
    if (lastFetchTime == Long.MIN_VALUE || now - lastFetchTime >= fetchIntervalMs) {
      // The time is recorded before the fetch starts, so a fetch that fails still holds off the
      // next one until the interval has passed.
      lastFetchTime = now;
      operationFactory.newInstance(InterstitialOperationTypes.FETCH_INTERSTITIALS, new Bundle())
          .setFireAndForget()
          .start();
    }
  }
}
