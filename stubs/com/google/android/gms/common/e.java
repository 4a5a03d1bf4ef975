/*
 * Stand-in for the Google Play services availability check (isGooglePlayServicesAvailable),
 * which no registry serves. Play services is not part of this program, so it always answers that
 * the services are missing, and the location code polls Android's LocationManager instead.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class e {
  /**
   * The status for Play services that are not installed; 0 would mean they are ready.
   */
  private static final int SERVICE_MISSING = 1;

  private e() {
  }

  public static int a(Context context) {
    return SERVICE_MISSING;
  }
}
