package com.facebook.analytics.tagging;

/**
 * Names the part of the app that analytics events come from or lead to.
 */
public enum AnalyticsTag {
  ANDROID_EXTERNAL,
  CHAT_HEADS_APP_INTERFACE,
  NEUE_TAB_THREAD_LIST,
  THREAD_LIST,
  ORCA_INTERNAL_PREFERENCE_ACTIVITY_NAME
}
