/*
 * Turns NUX events into counter increments. logEvent bumps one counter for the event and one for
 * each value, and the button and dialog helpers wrap a single named value. getInstance lazily
 * creates one shared instance over the application-level analytics logger, guarded by class-level
 * synchronization.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.inject.Injectable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Logs what happens in the NUX: each event is counted through {@link AnalyticsCounters} as
 * "neue_nux_" and its name (a tap as button_click, a dialog's dismissal as dialog_dismissed).
 */
@Singleton
public class NuxFlowState {
  private static NuxFlowState instance;

  private final AnalyticsCounters counters;

  public NuxFlowState(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public static synchronized NuxFlowState getInstance(Injectable injectable) {
    if (instance == null) {
      instance = new NuxFlowState(AnalyticsAsyncLogger.getInstance(injectable.getApplicationInjector()));
    }
    return instance;
  }

  /** Counts the event, and each of its values under the event's name and the value. */
  public void logEvent(String name, Map<String, String> values) {
    counters.increment("neue_nux_" + name, 1);
    // Only the values are used, never the keys; for example, logButtonClick("skip") bumps
    // neue_nux_button_click and neue_nux_button_click_skip.
    for (String value : values.values()) {
      counters.increment("neue_nux_" + name + "_" + value, 1);
    }
  }

  public void logButtonClick(String button) {
    logEvent("button_click", Collections.singletonMap("button", button));
  }

  public void logDialogDismissed(String dialog) {
    logEvent("dialog_dismissed", Collections.singletonMap("dialog", dialog));
  }
}
