package com.facebook.common.relativetime;

/**
 * The formatter implementation throws IllegalArgumentException for a style it has no branch for,
 * so a new constant needs a matching branch in format.
 */
public enum FormatStyle {
  /** Time of day only. */
  HOUR_MINUTE_STYLE,

  /** Abbreviated day of the week. */
  WEEK_DAY_STYLE,

  /** Past time relative to now, like minutes ago, hours ago, yesterday at a time, or a date. */
  STREAM_RELATIVE_STYLE,

  /** Abbreviated month, day and year. */
  MONTH_DAY_YEAR_STYLE,

  /** Future time relative to now, like in minutes, in hours, tomorrow at a time, or a date. */
  EVENTS_RELATIVE_STYLE,

  /** Formatted like Today, Tomorrow, a day of the week, or a date. */
  EVENTS_RELATIVE_DATE_STYLE,

  /** Abbreviated weekday, month, day and year. */
  DATE_PICKER_STYLE,

  /** Formatted like Today, Tomorrow, or the abbreviated month and day. */
  SHORT_DATE_STYLE,

}
