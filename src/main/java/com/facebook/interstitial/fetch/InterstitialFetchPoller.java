package com.facebook.interstitial.fetch;

import com.facebook.config.background.BasePollingComponent;
import com.facebook.http.protocol.BatchComponent;
import com.facebook.interstitial.api.FetchInterstitialsMethod;
import com.facebook.interstitial.manager.InterstitialManager;

import javax.inject.Inject;

/**
 * This service handles fetching the current interstitial data from the server so that we can display the right interstitial(s).
 */
public class InterstitialFetchPoller extends BasePollingComponent {
  /**
   * Package-private so FetchInterstitialsHandler can read both fields.
   */
  final FetchInterstitialsMethod fetchApi;
  final InterstitialManager manager;

  /**
   * @param fetchApi the API/method object that handles hitting the server and parsing the
   *   resopnse.
   */
  @Inject
  public InterstitialFetchPoller(FetchInterstitialsMethod fetchApi, InterstitialManager manager) {
    this.fetchApi = fetchApi;
    this.manager = manager;
  }

  @Override
  public final BatchComponent newOperation() {
    // Each poll gets a new handler, which reads the manager's ids and types when it builds its
    // request.
    return new FetchInterstitialsHandler(this);
  }

  @Override
  public final long getFetchIntervalMs() {
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is well within int range before widening to long.
    return 24 * 60 * 60 * 1000; // 24 hours
  }
}
