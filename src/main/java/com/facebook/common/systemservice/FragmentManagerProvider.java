/*
 * Gets the support FragmentManager of the activity that ActivityProvider finds.
 */
package com.facebook.common.systemservice;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.inject.Injectable;

/**
 * The fragment manager of the activity whose context the injector serves.
 */
public final class FragmentManagerProvider {
  private FragmentManagerProvider() {
  }

  /**
   * The injector's context must lead to a FragmentActivity; a null result or any other Activity
   * type throws at the cast or at the call.
   */
  public static FragmentManager getInstance(Injectable injector) {
    return ((FragmentActivity) ActivityProvider.getInstance(injector)).getSupportFragmentManager();
  }
}
