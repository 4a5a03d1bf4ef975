/*
 * Immutable report built only through ErrorReportBuilder: newBuilder takes the category and
 * message, and the package-private constructor copies the builder's fields.
 */
package com.facebook.common.errorreporting;

import javax.annotation.Nullable;

/**
 * A failure worth telling the developers of: its category, message and cause. Only one report in
 * sampleRate is sent.
 */
public final class ErrorReport {
  private final String category;
  private final String message;
  @Nullable private final Throwable cause;
  private final int sampleRate;

  /**
   * The copy is taken at build time, so later changes to the builder do not touch this report.
   */
  ErrorReport(ErrorReportBuilder builder) {
    this.category = builder.category;
    this.message = builder.message;
    this.cause = builder.cause;
    this.sampleRate = builder.sampleRate;
  }

  public static ErrorReportBuilder newBuilder(String category, String message) {
    return new ErrorReportBuilder(category, message);
  }

  public String getCategory() {
    return category;
  }

  public String getMessage() {
    return message;
  }

  @Nullable
  public Throwable getCause() {
    return cause;
  }

  public int getSampleRate() {
    return sampleRate;
  }
}
