/*
 * Contract for rendering a millisecond timestamp as text in a chosen FormatStyle.
 */
package com.facebook.common.relativetime;

public interface RelativeTimeFormatter {
  public String format(FormatStyle style, long timeInMilliseconds);
}
