/*
 * Times module initializers and reports the results. timeInitialization runs one initializer
 * inside a trace section, measures the elapsed clock time and stores it as a decimal string in the
 * caller's map, keyed by prefix and class name. logTimings later sorts that map by time and logs
 * each entry and the total, in debug builds only.
 */
package com.facebook.common.init;

import com.facebook.common.build.BuildInfo;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.StringUtil;
import com.facebook.debug.log.DebugLog;
import com.facebook.debug.trace.TraceSection;
import com.facebook.inject.Injectable;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class times module initializers and, in debug builds, logs a
 * total time and a per initializer time.
 *
 */
public final class InitTimer {

  private final Comparator<Map.Entry<String, String>> entryComparator =
      new EntryValueComparator();

  private final Clock clock;

  @Inject
  public InitTimer(Clock clock) {
    this.clock = clock;
  }
  
  public static InitTimer getInstance(Injectable injectable) {
    return createInstance(injectable);
  }
  
  private static InitTimer createInstance(Injectable injectable) {
    return new InitTimer(
      (Clock) 
        ClockProvider.getInstance(injectable)
    );
  }

  public final void timeInitialization(ModuleInitializer initializer,
      String prefix,
      Map<String, String> outputTiming) {
    String initializerName = initializer.getClass().getSimpleName();
    // Anonymous classes have an empty simple name, so the fully qualified name, such as Foo$1, is
    // used instead.
    if (StringUtil.isEmpty(initializerName)) {
      initializerName = initializer.getClass().getName();
    }

    long startTimeMs = clock.now();
    TraceSection traceSection = TraceSection.begin("#" + initializerName);
    initializer.initialize();
    traceSection.end();
    long timeMs = clock.now() - startTimeMs;
    // For example, prefix "App" and initializer FooInit taking 12 ms store "App.FooInit" with the
    // value "12"; a repeated name under the same prefix overwrites the earlier time.
    outputTiming.put(prefix + "." + initializerName, Long.toString(timeMs));
  }

  public final void logTimings(Class<?> componentClass, Map<String, String> executionTimes) {
    if (!BuildInfo.isDebugBuild()) {
      return;
    }

    List<Map.Entry<String, String>> sortedList = Lists.newArrayList(executionTimes.entrySet());

    Collections.sort(sortedList, entryComparator);

    DebugLog.info(componentClass, "printing module setup times");
    int totalExecutionTimeMs = 0;
    for (Map.Entry<String, String> entry : sortedList) {
      DebugLog.info(componentClass, "    %sms    %s", entry.getValue(), entry.getKey());
      // timeInitialization wrote these values as whole milliseconds, so they parse back as
      // integers for the total.
      totalExecutionTimeMs += Integer.valueOf(entry.getValue());
    }
    DebugLog.info(componentClass, "total init time was %s", totalExecutionTimeMs);
  }
}
