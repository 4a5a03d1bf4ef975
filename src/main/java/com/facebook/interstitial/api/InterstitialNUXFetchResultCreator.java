/*
 * Rebuilds each result through its Parcel constructor. newArray gives Parcel the typed, empty
 * array it fills when reading several results.
 */
package com.facebook.interstitial.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link InterstitialNUXFetchResult}s back from parcels.
 */
final class InterstitialNUXFetchResultCreator
    implements Parcelable.Creator<InterstitialNUXFetchResult> {
  @Override
  public InterstitialNUXFetchResult createFromParcel(Parcel source) {
    return new InterstitialNUXFetchResult(source);
  }

  @Override
  public InterstitialNUXFetchResult[] newArray(int size) {
    return new InterstitialNUXFetchResult[size];
  }
}
