/*
 * Finds the Activity behind the injector's Context by handing it to
 * ContextUtils.findContextOfType; the private constructor leaves only this static lookup.
 */
package com.facebook.common.systemservice;

import android.app.Activity;
import android.content.Context;

import com.facebook.base.context.ContextUtils;
import com.facebook.inject.Injectable;

/**
 * The activity whose context the injector serves, or null outside an activity.
 */
public final class ActivityProvider {
  private ActivityProvider() {
  }

  public static Activity getInstance(Injectable injector) {
    return ContextUtils.findContextOfType(injector.getInstance(Context.class), Activity.class);
  }
}
