package com.facebook.analytics.tagging;

/**
 * An activity that names itself to analytics.
 */
public interface AnalyticsActivity {
  AnalyticsTag getAnalyticsTag();
}
