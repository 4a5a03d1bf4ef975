package com.facebook.analytics.event;

/**
 * Makes the app's analytics events. The analytics pipeline is not rebuilt; the code that takes
 * this factory makes no events yet.
 */
public class AnalyticsEventFactory {
}
