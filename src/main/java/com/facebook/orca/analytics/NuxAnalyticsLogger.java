/*
 * Turns each user action into one increment of a named counter. Every public method builds a
 * string key from an event name and some of its arguments, then passes it to logEvent, which adds
 * 1. Arguments not placed in the key are not recorded anywhere.
 */
package com.facebook.orca.analytics;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.contacts.graphql.Contact;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.inject.Injectable;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.contacts.picker.PickerItem;

import java.util.Map;

import javax.inject.Inject;

/**
 * Counts what the user does on the home screen and its dialogs: each event is counted under its
 * name, with the parts of the app it goes from and to.
 */
public class NuxAnalyticsLogger {
  private final AnalyticsCounters counters;

  @Inject
  public NuxAnalyticsLogger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public static NuxAnalyticsLogger getInstance(Injectable injector) {
    // Builds a new logger on each call, counting through the injector's async analytics logger.
    return new NuxAnalyticsLogger(AnalyticsAsyncLogger.getInstance(injector));
  }

  public void logEvent(String name) {
    // Every event adds exactly 1, so only the name tells events apart.
    counters.increment(name, 1);
  }

  /** A move from one tab or screen to another, and what made it ("click", "swipe", "back"...). */
  public void logNavigation(AnalyticsTag from, AnalyticsTag to, AnalyticsTag subTag,
      AnalyticsTag appInterface, String action) {
    // Tags join by their string forms: going from tag A to tag B by a click counts under
    // navigation:A:B:click. The subtag and interface do not change the key.
    logEvent("navigation:" + from + ":" + to + ":" + action);
  }

  public void logRecentThreadClick(ThreadSummary thread, int position, int count,
      AnalyticsTag appInterface) {
    // One counter for all recent-thread clicks, whatever the thread, position or count.
    logEvent("click_recent_thread");
  }

  public void logPeopleContactClick(ThreadViewSpec spec, String sectionKey, Contact contact,
      int sectionPosition, int position, int count, AnalyticsTag appInterface) {
    // Clicks are split only by section key, as click_people_contact:<section>.
    logEvent("click_people_contact:" + sectionKey);
  }

  public void logPeopleItemClick(ThreadViewSpec spec, String sectionKey, PickerItem item,
      int sectionPosition, int position, int count, AnalyticsTag appInterface) {
    // Same as contact clicks, but under click_people_item; the picked item is not in the key.
    logEvent("click_people_item:" + sectionKey);
  }

  public void logShown(AnalyticsTag shown, AnalyticsTag caller) {
    // A null caller prints as "null" in the key, by string concatenation.
    logEvent("shown:" + shown + ":" + caller);
  }

  public void logDismissed(AnalyticsTag dismissed) {
    logEvent("dismissed:" + dismissed);
  }

  public void logError(String name, ServiceException error, Map<String, String> extras) {
    // Only the name reaches the key; the exception and extras are not counted.
    logEvent("error:" + name);
  }
}
