/*
 * Builds a new InterstitialFetchPoller on each get call, and passes this injector to both
 * FetchInterstitialsMethod.create and InterstitialManager.getInstance so that the poller's
 * dependencies come from it.
 */
package com.facebook.interstitial.fetch;

import com.facebook.inject.ForwardingInjector;
import com.facebook.interstitial.api.FetchInterstitialsMethod;
import com.facebook.interstitial.manager.InterstitialManager;

/**
 * Provider so that we can lazily load this heavy-weight service
 */
public final class InterstitialFetchPollerProvider extends ForwardingInjector {
  private InterstitialFetchPoller createPoller() {
    return new InterstitialFetchPoller(
        (FetchInterstitialsMethod) FetchInterstitialsMethod.create(this),
        (InterstitialManager) InterstitialManager.getInstance(this));
  }

  @Override
  public final Object get() {
    return createPoller();
  }
}
