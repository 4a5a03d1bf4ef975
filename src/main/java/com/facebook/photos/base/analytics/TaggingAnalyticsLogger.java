/*
 * Counts tagging events in AnalyticsCounters and echoes each one to the debug log. Every public
 * method chooses an event name and passes it, with a surface, to the single private log method.
 */
package com.facebook.photos.base.analytics;

import com.facebook.analytics.AnalyticsCounters;
import com.facebook.debug.log.DebugLog;

/**
 * Counts the tagging events of each surface, as "tagging_<event>_<surface>".
 */
public class TaggingAnalyticsLogger {
  private final AnalyticsCounters counters;

  public TaggingAnalyticsLogger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  private void log(String event, TaggingSurface surface) {
    // Each call adds one to the key. For example, a text tag added by FACEBOX on PRODUCTION
    // increments "tagging_text_tag_added_FACEBOX_PRODUCTION".
    counters.increment("tagging_" + event + "_" + surface, 1);
    DebugLog.debug(TaggingAnalyticsLogger.class, "%s on %s", event, surface);
  }

  public void logSelectionChanged(boolean selected, boolean fromGrid, String filePath) {
    // Selection changes are always counted against PRODUCTION.
    log(selected ? "photo_selected" : "photo_deselected", TaggingSurface.PRODUCTION);
  }

  public void logTagAdded(boolean isTextTag, int suggestionIndex, TagMethod method,
      TaggingSurface surface) {
    // The method's constant name is appended to the event, giving names such as
    // "tag_added_TAP_ANYWHERE".
    log((isTextTag ? "text_tag_added_" : "tag_added_") + method, surface);
  }

  public void logTagRemoved(TaggingSurface surface) {
    log("tag_removed", surface);
  }

  public void logTaggingCancelled(TaggingSurface surface) {
    log("tagging_cancelled", surface);
  }

  public void logTypeaheadOpened(TaggingSurface surface) {
    log("typeahead_opened", surface);
  }

  public void logTypeaheadUsed(TaggingSurface surface) {
    log("typeahead_used", surface);
  }
}
