/*
 * Each controller pairs an interstitial id and type with the Parcelable class that its server data
 * is converted into.
 */
package com.facebook.interstitial.manager;

import android.os.Parcelable;

/**
 * A part of the app that shows an interstitial: the id and type the server knows it by, and the
 * class its data from the server is read as.
 */
public interface InterstitialController {
  String getInterstitialId();

  String getInterstitialType();

  /**
   * InterstitialManager passes this class to Jackson's treeToValue, so the class must be readable
   * from the row's nux_data JSON.
   */
  Class<? extends Parcelable> getInterstitialDataClass();
}
