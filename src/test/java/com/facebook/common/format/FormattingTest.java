/*
 * Checks the formatters and the joiner against fixed inputs: byte sizes, times relative to a
 * pinned clock in every FormatStyle, and list joining that depends on the locale. The
 * relative-time test sets the default time zone to UTC and builds its formatter with a supplier
 * that always returns the same instant. Every expected string is therefore worked out from noon on
 * a known Wednesday. Both the time-zone test and the locale test change JVM-wide defaults.
 */
package com.facebook.common.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.common.localejoin.LocaleAwareJoiner;
import com.facebook.common.relativetime.FormatStyle;
import com.facebook.common.relativetime.RelativeTimeFormatter;
import com.facebook.common.relativetime.RelativeTimeFormatterImpl;
import com.facebook.inject.FbInjector;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
  private static final long MINUTE = 60 * 1000L;
  private static final long HOUR = 60 * MINUTE;
  /**
   * Millisecond units for offsets from the pinned instant: 60000, 3600000 and 86400000.
   */
  private static final long DAY = 24 * HOUR;

  private final Context context = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(context);

  @Test
  public void formatsByteSizes() {
    ByteSizeFormatter formatter = ByteSizeFormatter.getInstance(injector);
    // 2047 still shows in bytes, while 3071 shows as 2 KB because 3071 / 1024 ≈ 2.999 is truncated
    // rather than rounded.
    assertEquals("2047 bytes", formatter.formatBytes(2047));
    assertEquals("2 KB", formatter.formatBytes(3071));
    assertEquals("3 MB", formatter.formatBytes(3 * 1024 * 1024));
  }

  @Test
  public void formatsTimesRelativeToNowInEachStyle() {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(2024, Calendar.MARCH, 13, 12, 0);
    final long now = calendar.getTimeInMillis();
    // The lambda pins the current time, so results do not depend on the wall clock; only the
    // injector's instance below uses the real time.
    RelativeTimeFormatter formatter = new RelativeTimeFormatterImpl(context, () -> now);

    assertEquals("Just now",
        RelativeTimeFormatterImpl.getInstance(injector).format(
            FormatStyle.STREAM_RELATIVE_STYLE, System.currentTimeMillis()));
    assertEquals("1 minute ago", formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - MINUTE));
    assertEquals("5 minutes ago",
        formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 5 * MINUTE));
    assertEquals("3 hours ago", formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 3 * HOUR));
    // 13 hours before noon falls at 11 PM the previous day; the expected text has a narrow
    // no-break space before PM.
    assertEquals("Yesterday at 11:00\u202fPM",
        formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 13 * HOUR));
    // Two days before a Wednesday is Monday, shown as a short weekday. Ten days back switches to
    // month and day, and past a year the year is added.
    assertEquals("Mon at 12:00\u202fPM", formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 2 * DAY));
    assertEquals("Mar 3 at 12:00\u202fPM",
        formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 10 * DAY));
    assertEquals("Mar 13, 2023",
        formatter.format(FormatStyle.STREAM_RELATIVE_STYLE, now - 366 * DAY));

    assertEquals("in 5 minutes", formatter.format(FormatStyle.EVENTS_RELATIVE_STYLE, now + 5 * MINUTE));
    assertEquals("in 3 hours", formatter.format(FormatStyle.EVENTS_RELATIVE_STYLE, now + 3 * HOUR));
    // 13 hours after noon is 1 AM the next day. Past times in this style still read as "ago", as
    // the next check shows.
    assertEquals("Tomorrow at 1:00\u202fAM",
        formatter.format(FormatStyle.EVENTS_RELATIVE_STYLE, now + 13 * HOUR));
    assertEquals("5 minutes ago",
        formatter.format(FormatStyle.EVENTS_RELATIVE_STYLE, now - 5 * MINUTE));

    assertEquals("Today", formatter.format(FormatStyle.EVENTS_RELATIVE_DATE_STYLE, now + HOUR));
    assertEquals("Tomorrow", formatter.format(FormatStyle.EVENTS_RELATIVE_DATE_STYLE, now + DAY));
    // Three days after a Wednesday is Saturday: this style shows the weekday name, while
    // SHORT_DATE_STYLE shows month and day.
    assertEquals("Saturday", formatter.format(FormatStyle.EVENTS_RELATIVE_DATE_STYLE, now + 3 * DAY));
    assertEquals("Mar 16", formatter.format(FormatStyle.SHORT_DATE_STYLE, now + 3 * DAY));
    assertEquals("12:00\u202fPM", formatter.format(FormatStyle.HOUR_MINUTE_STYLE, now));
    assertEquals("Wed", formatter.format(FormatStyle.WEEK_DAY_STYLE, now));
    assertEquals("Mar 13, 2024", formatter.format(FormatStyle.MONTH_DAY_YEAR_STYLE, now));
    assertEquals("Wed, Mar 13, 2024", formatter.format(FormatStyle.DATE_PICKER_STYLE, now));
  }

  @Test
  public void joinsNamesInTheWayOfTheLocale() {
    LocaleAwareJoiner joiner = LocaleAwareJoiner.getInstance(injector);
    // Changes the JVM default locale. The same joiner picks up the new separator after the switch
    // back to US, so the locale is read on each call.
    Locale.setDefault(Locale.JAPAN);
    assertEquals("A\u3001B\u3001C", joiner.join(List.of("A", "B", "C")));
    Locale.setDefault(Locale.US);
    assertEquals("A, B, C", joiner.join(List.of("A", "B", "C")));
    // A single name comes back with no separator.
    assertEquals("A", joiner.join(List.of("A")));
  }
}
