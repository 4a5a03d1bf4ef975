/*
 * Each get returns a new ServiceHandler lambda that branches on the operation type. Dependencies
 * are looked up from the injector on every call, not when get runs. A fetch returns success as
 * soon as the batch has run, because the poller handles the results. An update returns success
 * after handing its list to a new InterstitialManager. Any other type throws.
 */
package com.facebook.interstitial.service;

import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.AbstractProvider;
import com.facebook.interstitial.api.FetchInterstitialResult;
import com.facebook.interstitial.fetch.InterstitialFetchPoller;
import com.facebook.interstitial.manager.InterstitialManager;

import java.util.List;

/**
 * The handler of the interstitial queue: a fetch runs the poller's batch against the server,
 * whose results the poller hands to the manager; an update hands the manager the results in its
 * parameters.
 */
public final class InterstitialServiceHandlerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return (ServiceHandler) params -> {
      if (params.getType().equals(InterstitialOperationTypes.FETCH_INTERSTITIALS)) {
        // Exceptions from the batch run propagate out of the handler before success is returned.
        getInstanceOf(ApiMethodRunner.class)
            .runBatch(getInstanceOf(InterstitialFetchPoller.class).newOperation());
        return OperationResult.success();
      }
      if (params.getType().equals(InterstitialOperationTypes.UPDATE_INTERSTITIALS)) {
        // The list may be null when the bundle lacks the key; updateInterstitials then does
        // nothing.
        List<FetchInterstitialResult> results = params.getBundle()
            .getParcelableArrayList(InterstitialOperationTypes.PARAM_RESULTS);
        InterstitialManager.getInstance(this).updateInterstitials(results);
        return OperationResult.success();
      }
      throw new IllegalArgumentException("Unknown operation " + params.getType());
    };
  }
}
