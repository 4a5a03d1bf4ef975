/*
 * Each logger reports a name, whether it holds unsent data, and that data as JSON.
 */
package com.facebook.analytics.logger;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A source of analytics data, reported under its name.
 */
public interface AnalyticsLogger {
  String getName();

  boolean hasPendingData();

  JsonNode toJson();
}
