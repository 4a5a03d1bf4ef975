/*
 * Names the two operations that the interstitial service handler compares with equals, and the
 * bundle key for the results an update carries. The class is not instantiable.
 */
package com.facebook.interstitial.service;

import com.facebook.fbservice.service.OperationType;

/**
 * The operations of the interstitial queue: fetching the interstitials from the server, and
 * keeping results handed in under {@link #PARAM_RESULTS}.
 */
public final class InterstitialOperationTypes {
  public static final OperationType FETCH_INTERSTITIALS = new OperationType("fetch_interstitials");
  public static final OperationType UPDATE_INTERSTITIALS =
      new OperationType("update_interstitials");
  /**
   * The value under this key is read as a parcelable ArrayList of FetchInterstitialResult.
   */
  public static final String PARAM_RESULTS = "interstitial_results";

  private InterstitialOperationTypes() {
  }
}
