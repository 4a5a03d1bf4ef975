/*
 * Turns epoch-millisecond timestamps into display strings using Android DateUtils, string
 * resources and plural strings. format dispatches on the FormatStyle: four styles call DateUtils
 * directly, while the past, future, relative-day and short-date styles compare the timestamp with
 * the injected Clock. The day-based styles rely on getDayOffset, which counts whole calendar days
 * in the time zone fixed at construction. getInstance lazily builds one shared instance inside the
 * Singleton scope and the base context.
 */
package com.facebook.common.relativetime;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.facebook.StringResources;
import com.facebook.common.checks.Checks;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.resources.PluralStrings;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

public class RelativeTimeFormatterImpl implements RelativeTimeFormatter {

  /**
   * Shared instance, written only by getInstance under the class lock.
   */
  private static RelativeTimeFormatter instance;

  private final Context context;
  private final Clock clock;
  private final TimeZone timeZone;

  @Inject
  public RelativeTimeFormatterImpl(Context context, Clock clock) {
    // Captures the default time zone once; getDayOffset and the year check keep using it even if
    // the default changes later.
    this(context, clock, TimeZone.getDefault());
  }

  private RelativeTimeFormatterImpl(Context context, Clock clock, TimeZone timeZone) {
    this.context = context;
    this.clock = clock;
    this.timeZone = timeZone;
  }

  /**
   * Returns the cached instance or builds it; scope and context are popped in finally blocks, so a
   * failing create leaves them balanced and instance still null for a retry.
   */
  public static synchronized RelativeTimeFormatter getInstance(Injectable injector) {
    if (instance == null) {
      ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
      scopeRegistry.enterScope(Singleton.class);
      try {
        ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
        contextScope.enterBaseContext();
        try {
          instance = create(injector.getInjectorRef());
        } finally {
          contextScope.popContext();
        }
      } finally {
        scopeRegistry.exitScope(Singleton.class);
      }
    }

    return instance;
  }

  /**
   * Takes the Context from the injector and the Clock from ClockProvider, cast to Clock.
   */
  private static RelativeTimeFormatter create(Injectable injector) {
    return new RelativeTimeFormatterImpl(
      injector.getInstanceOf(Context.class),
      (Clock) ClockProvider.getInstance(injector));
  }

  /**
   * Picks the wording by how far ahead the time is: under a minute is just now, under an hour is
   * minutes, under a day is hours or tomorrow at a time, and anything later is date and time.
   */
  private String formatFutureTime(long timeInMilliseconds) {
    Resources res = context.getResources();
    final long nowTimeInMilliseconds = clock.now();
    final long diffInMilliseconds = timeInMilliseconds - nowTimeInMilliseconds;
    // A time at or before now is handed to the past-time style, so this method never shows a
    // negative count.
    if (diffInMilliseconds <= 0) {
      // show "20mins ago", "5 hours ago", "Sunday at 1:45 pm", etc.
      return format(FormatStyle.STREAM_RELATIVE_STYLE, timeInMilliseconds);
    } else if (diffInMilliseconds < 60 * 1000L) {
        return context.getString(StringResources.time_just_now);
    } else if (diffInMilliseconds < 60 * 60 * 1000L) {
        // Integer division truncates, so 119,999 ms ahead gives 1 minute.
        int minutes = (int) (diffInMilliseconds / (60 * 1000L));
        return PluralStrings.format(res,
                StringResources.time_in_x_minutes_one,
                StringResources.time_in_x_minutes_many,
                minutes);
    } else if (diffInMilliseconds < 24 * 60 * 60 * 1000L) {
        Date nowDate = new Date(nowTimeInMilliseconds);
        Date futureDate = new Date(timeInMilliseconds);
        // getDate compares only the day of month in the default time zone; because the gap is
        // under 24 hours, a different day means the next day. Example: now 22:00 and target 01:00
        // give a 3-hour gap and a different day, so the result is tomorrow at 1:00.
        if (futureDate.getDate() == nowDate.getDate() ) {
            int hours = (int) (diffInMilliseconds / (60 * 60 * 1000L));
            return PluralStrings.format(res,
                    StringResources.time_in_x_hours_one,
                    StringResources.time_in_x_hours_many,
                    hours);
        } else {
          // if tomorrow, return "tomorrow at time"
          String todayAtTime = context.getString(StringResources.time_tomorrow_at,
              DateUtils.formatDateTime(context, timeInMilliseconds,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT));
          return todayAtTime;
        }
    }

    // Show date and time: "July 18 at 10:46pm"
    return context.getString(StringResources.time_date,
        DateUtils.formatDateTime(context, timeInMilliseconds,
                    DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_MONTH),
        DateUtils.formatDateTime(context, timeInMilliseconds,
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT));
  }

  /**
   * Walks up the thresholds: under a minute, under an hour, under a day, under four days, same
   * year, then older. A timestamp in the future gives a negative difference and falls into the
   * first branch.
   */
  private String formatPastTime(long timeInMilliseconds) {
    Resources res = context.getResources();

    // Returns a string that says associated with the given time
    final long nowTimeInMilliseconds = clock.now();

    final long diffInMilliseconds = nowTimeInMilliseconds - timeInMilliseconds;
    if (diffInMilliseconds < 60 * 1000L) {
      return context.getString(StringResources.time_just_now);
    } else if (diffInMilliseconds < 60 * 60 * 1000L) {
      // Truncates like the future path, so 59 minutes 59 seconds ago gives 59 minutes.
      int minutes = (int) (diffInMilliseconds / (60 * 1000L));
      return PluralStrings.format(res,
          StringResources.time_minutes_ago_one,
          StringResources.time_minutes_ago_many,
          minutes);
    } else if (diffInMilliseconds < 24 * 60 * 60 * 1000L) {
      Date pastDate = new Date(timeInMilliseconds);
      Date nowDate = new Date(nowTimeInMilliseconds);
      // Same day-of-month test as the future path, so a gap under 24 hours with a different day
      // reads as yesterday. Example: now 01:30 and target 23:00 give 2.5 hours and different days,
      // so the result is yesterday at 11:00 pm.
      if (pastDate.getDate() == nowDate.getDate() ) {
        int hours = (int) (diffInMilliseconds / (60 * 60 * 1000L));
        return PluralStrings.format(res,
            StringResources.time_hours_ago_one,
            StringResources.time_hours_ago_many,
            hours);
      } else {
        // if yesterday, return "yesterday at time"
        String todayAtTime = context.getString(StringResources.time_yesterday_at,
            DateUtils.formatDateTime(context, timeInMilliseconds,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT));
        return todayAtTime;
      }
    }

    // From one day up to just under 96 hours the weekday and time are shown; at exactly 96 hours
    // the year check takes over.
    if (diffInMilliseconds < 4 * 24 * 60 * 60 * 1000L) {
      // if within four days, just return "Sunday at 3:22am"
      return context.getString(StringResources.time_week_day_at_time,
          DateUtils.formatDateTime(context, timeInMilliseconds,
              DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY),
          DateUtils.formatDateTime(context, timeInMilliseconds,
              DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT));
    }

    // check if we the same year
    Calendar showTime = Calendar.getInstance(this.timeZone);
    showTime.setTimeInMillis(timeInMilliseconds);
    Calendar now = Calendar.getInstance(this.timeZone);
    now.setTimeInMillis(nowTimeInMilliseconds);

    // Both calendars use the stored time zone, so the year boundary follows that zone.
    if (showTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
      // return "June 1 at 3:22am"
      return context.getString(StringResources.time_date,
          DateUtils.formatDateTime(context, timeInMilliseconds,
                   DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE
                       | DateUtils.FORMAT_ABBREV_MONTH),
          DateUtils.formatDateTime(context, timeInMilliseconds,
              DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT));
    }

    // Older than the current year: date with year and no time.
    return DateUtils.formatDateTime(context,
        timeInMilliseconds,
        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
  }

  /**
   * Maps the whole-day offset: negative values or 7 and more show the full date with year, 0 is
   * today, 1 is tomorrow, and 2 to 6 show the weekday name.
   */
  private String formatRelativeDay(long timeInMilliseconds) {
    //Returns a string that says what day of the week it is, such as "Today", "Tomorrow", "Friday",
    //"Saturday", etc.
    long dayOffset = getDayOffset(timeInMilliseconds);

    // past days and days over 6 days later show the date with the year
    if (dayOffset < 0) {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    } else if (dayOffset == 0) {
      return context.getString(StringResources.time_today);
    } else if (dayOffset == 1) {
      return context.getString(StringResources.time_tomorrow);
    } else if (dayOffset < 7) {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_SHOW_WEEKDAY);
    } else {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
  }

  /**
   * Like formatRelativeDay but without weekday names: every offset other than 0 or 1, past or
   * future, shows the month and day without the year.
   */
  private String formatShortDate(long timeInMilliseconds) {
    // Return a string that says what day of the week it is, such as "Today", "Tomorrow",
    // or the date.
    long dayOffset = getDayOffset(timeInMilliseconds);

    if (dayOffset < 0) {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    } else if (dayOffset == 0) {
      return context.getString(StringResources.time_today);
    } else if (dayOffset == 1) {
      return context.getString(StringResources.time_tomorrow);
    } else {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
  }

  /**
   * Counts calendar days from today to the given time by truncating both instants to midnight in
   * the stored time zone and subtracting.
   */
  private long getDayOffset(long timeInMilliseconds) {
    final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    // Compare the start of today with the start of the given day.
    Calendar nowCalendar = Calendar.getInstance(this.timeZone);
    nowCalendar.setTimeInMillis(clock.now());
    nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
    nowCalendar.set(Calendar.MINUTE, 0);
    nowCalendar.set(Calendar.SECOND, 0);
    nowCalendar.set(Calendar.MILLISECOND, 0);

    Calendar timeCalendar = Calendar.getInstance(this.timeZone);
    timeCalendar.setTimeInMillis(timeInMilliseconds);
    timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
    timeCalendar.set(Calendar.MINUTE, 0);
    timeCalendar.set(Calendar.SECOND, 0);
    timeCalendar.set(Calendar.MILLISECOND, 0);

    long diffMills = timeCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
    // figure out if we are in daylight savings somewhere between both times. If so, don't double
    // count.... well don't single count I guess.
    boolean usesDaylightTimes = this.timeZone.inDaylightTime(nowCalendar.getTime());
    boolean usesDaylightTimes2 = this.timeZone.inDaylightTime(timeCalendar.getTime());
    // Across a daylight-saving switch the midnight-to-midnight span is an hour off a whole number
    // of days, and this shifts it back. Example: now is a daylight day and the target is 3 days
    // later after the clocks fall back, so the span is 73 hours, minus 1 gives 72 hours, offset 3.
    if (usesDaylightTimes && !usesDaylightTimes2) {
      diffMills -= 1L * 60 * 60 * 1000;
    } else if (!usesDaylightTimes && usesDaylightTimes2) {
      diffMills += 1L * 60 * 60 * 1000;
    }
    // Ensures the corrected span is a whole number of days, so the division below is exact.
    Checks.verify(diffMills % MILLIS_PER_DAY == 0);
    long dayOffset = diffMills / MILLIS_PER_DAY;
    return dayOffset;
  }

  /**
   * Dispatches by identity comparison; a null style matches no branch and ends in
   * IllegalArgumentException, as does any style not listed.
   */
  @Override
  public String format(FormatStyle style, long timeInMilliseconds) {
    if (style == FormatStyle.STREAM_RELATIVE_STYLE) {
      return formatPastTime(timeInMilliseconds);
    } else if (style == FormatStyle.EVENTS_RELATIVE_STYLE) {
      return formatFutureTime(timeInMilliseconds);
    } else if (style == FormatStyle.EVENTS_RELATIVE_DATE_STYLE) {
      return formatRelativeDay(timeInMilliseconds);
    } else if (style == FormatStyle.HOUR_MINUTE_STYLE) {
      // FORMAT_NO_NOON_MIDNIGHT keeps 12:00 as a clock time instead of the words noon or midnight.
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON_MIDNIGHT);
    } else if (style == FormatStyle.WEEK_DAY_STYLE) {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
    } else if (style == FormatStyle.MONTH_DAY_YEAR_STYLE) {
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE |
              DateUtils.FORMAT_SHOW_YEAR);
    } else if (style == FormatStyle.DATE_PICKER_STYLE) {
      // Full date with abbreviated weekday and month plus year.
      return DateUtils.formatDateTime(context, timeInMilliseconds,
          DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE |
              DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
    } else if (style == FormatStyle.SHORT_DATE_STYLE) {
      return formatShortDate(timeInMilliseconds);
    } else {
      throw new IllegalArgumentException("Unknown style");
    }
  }

}
