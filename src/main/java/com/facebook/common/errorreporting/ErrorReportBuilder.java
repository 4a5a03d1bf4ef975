/*
 * Collects a report's fields, which ErrorReport reads directly. cause stays null unless set, and
 * sampleRate starts at 1, which ErrorReporter always sends.
 */
package com.facebook.common.errorreporting;

public final class ErrorReportBuilder {
  final String category;
  final String message;
  Throwable cause;
  int sampleRate = 1;

  ErrorReportBuilder(String category, String message) {
    this.category = category;
    this.message = message;
  }

  public ErrorReportBuilder setCause(Throwable cause) {
    this.cause = cause;
    return this;
  }

  public ErrorReportBuilder setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
    return this;
  }

  public ErrorReport build() {
    return new ErrorReport(this);
  }
}
