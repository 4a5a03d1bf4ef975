/*
 * ImpressionTracker uses the text of this tag as the impression context.
 */
package com.facebook.analytics.tagging;

/**
 * An activity that says which part of the app it is, for the analytics events it leads to.
 */
public interface AnalyticsActivity {
  AnalyticsTag getAnalyticsTag();
}
