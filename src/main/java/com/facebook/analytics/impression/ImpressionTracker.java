/*
 * Names the screen for an event's impression context.
 */
package com.facebook.analytics.impression;

import android.app.Activity;

import com.facebook.analytics.tagging.AnalyticsActivity;

/**
 * Where the user saw what they acted on: the part of the app the screen is.
 */
public class ImpressionTracker {
  public String getImpressionContext(Activity activity) {
    // An activity that supplies a tag gets the tag's text; any other activity gets its class's
    // simple name.
    return activity instanceof AnalyticsActivity
        ? ((AnalyticsActivity) activity).getAnalyticsTag().toString()
        : activity.getClass().getSimpleName();
  }
}
