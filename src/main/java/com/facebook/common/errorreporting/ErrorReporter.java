/*
 * Every report call funnels into report(ErrorReport), which samples the report, appends one line
 * per registered supplier, and writes the result to DebugLog.error with its category and cause.
 */
package com.facebook.common.errorreporting;

import com.facebook.debug.log.DebugLog;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;
import javax.inject.Provider;

/**
 * Gathers what the app's error reports carry: each registered supplier adds its data under its
 * key. No crash-report server is rebuilt, so a report goes to the Android log under its
 * category.
 */
public class ErrorReporter {
  /**
   * A concurrent map, so suppliers may register while a report is iterating; registering a key
   * again replaces its supplier.
   */
  private final Map<String, Provider<String>> dataSuppliers = Maps.newConcurrentMap();
  private final Random random = new Random();

  public void registerDataSupplier(String key, Provider<String> supplier) {
    dataSuppliers.put(key, supplier);
  }

  public void report(String category, String message) {
    report(category, message, null);
  }

  public void report(String category, String message, @Nullable Throwable cause) {
    report(ErrorReport.newBuilder(category, message).setCause(cause).build());
  }

  /**
   * Sends one report in its sample rate, with the data of every supplier.
   */
  public void report(ErrorReport report) {
    // Rates of 1 or less always pass. A rate of 10 keeps a report only when nextInt(10) returns 0,
    // which happens about one time in ten.
    if (report.getSampleRate() > 1 && random.nextInt(report.getSampleRate()) != 0) {
      return;
    }
    StringBuilder text = new StringBuilder(report.getMessage());
    for (Map.Entry<String, Provider<String>> data : dataSuppliers.entrySet()) {
      // Each supplier's get runs at report time, so the values are current when the report is
      // written.
      text.append('\n').append(data.getKey()).append(": ").append(data.getValue().get());
    }
    DebugLog.error(null, report.getCategory(), text.toString(), report.getCause());
  }
}
