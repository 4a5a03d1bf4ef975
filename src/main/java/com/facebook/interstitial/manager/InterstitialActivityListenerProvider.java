/*
 * Builds a new InterstitialActivityListener on every get from the operation factory, the clock and
 * the poller. The listener reads the poller's fetch interval while it is being constructed.
 */
package com.facebook.interstitial.manager;

import com.facebook.common.time.ClockProvider;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.AbstractProvider;
import com.facebook.interstitial.fetch.InterstitialFetchPoller;

public final class InterstitialActivityListenerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new InterstitialActivityListener(DefaultBlueServiceOperationFactory.getInstance(this),
        ClockProvider.getInstance(this), getInstanceOf(InterstitialFetchPoller.class));
  }
}
