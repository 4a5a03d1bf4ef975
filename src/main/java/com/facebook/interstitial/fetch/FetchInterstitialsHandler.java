/*
 * Batches one fetch of interstitials for InterstitialFetchPoller and passes the parsed results to
 * the poller's InterstitialManager. createRequests copies the manager's current ids and types into
 * the query parameters. onResponse reads the result back under the operation name
 * "fetch_interstitials", which must match the name set on the request.
 */
package com.facebook.interstitial.fetch;

import com.facebook.http.protocol.BatchComponent;
import com.facebook.http.protocol.BatchOperation;
import com.facebook.interstitial.api.FetchInterstitialResult;
import com.facebook.interstitial.api.FetchInterstitialsParams;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class FetchInterstitialsHandler implements BatchComponent {
  final InterstitialFetchPoller poller;

  FetchInterstitialsHandler(InterstitialFetchPoller poller) {
    this.poller = poller;
  }

  @Override
  public final List<BatchOperation> createRequests() {
    FetchInterstitialsParams params = new FetchInterstitialsParams(
        ImmutableList.copyOf(poller.manager.getInterstitialIds()),
        ImmutableList.copyOf(poller.manager.getInterstitialTypes()));

    return ImmutableList.of(
        BatchOperation.newBuilder(poller.fetchApi, params)
          .setName("fetch_interstitials").build());
  }

  @Override
  public final void onResponse(Map<String, Object> handles) {
    List<FetchInterstitialResult> interstitialData = (List<FetchInterstitialResult>)
        handles.get("fetch_interstitials");

    // If the batch has no entry under that name, updateInterstitials receives null.
    poller.manager.updateInterstitials(interstitialData);
  }
}
