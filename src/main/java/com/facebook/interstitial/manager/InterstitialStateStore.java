/*
 * Keeps the latest FetchInterstitialResult for each interstitial id.
 */
package com.facebook.interstitial.manager;

import com.facebook.interstitial.api.FetchInterstitialResult;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The latest server data of each interstitial, by id.
 */
public class InterstitialStateStore {
  /**
   * A concurrent map, so the update handler can write while other threads read. It accepts no null
   * id or result, so put with a null interstitialId throws.
   */
  private final Map<String, FetchInterstitialResult> results = Maps.newConcurrentMap();

  public void put(FetchInterstitialResult result) {
    results.put(result.interstitialId, result);
  }

  /** The latest data of the interstitial, or null before any came. */
  public FetchInterstitialResult get(String interstitialId) {
    return results.get(interstitialId);
  }
}
