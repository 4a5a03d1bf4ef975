/*
 * Accumulates names and values in a LinkedHashMap, keeping first-insert order, then copies them
 * into NavigationLogs.
 */
package com.facebook.messenger.neue.nux;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Builds {@link NavigationLogs} from earlier logs and new values; a later value of a name wins.
 */
public final class NavigationLogsBuilder {
  private final Map<String, String> values = new LinkedHashMap<>();

  /** Takes the values of the logs; none when they are null. */
  public NavigationLogsBuilder putAll(@Nullable NavigationLogs logs) {
    if (logs != null) {
      values.putAll(logs.getValues());
    }
    return this;
  }

  public NavigationLogsBuilder put(String name, String value) {
    // Replacing a name keeps its first position; for example, putAll of {dest_module=a} followed
    // by put("dest_module", "b") gives {dest_module=b}.
    values.put(name, value);
    return this;
  }

  public NavigationLogs build() {
    return new NavigationLogs(values);
  }
}
