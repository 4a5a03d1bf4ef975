/*
 * Keeps at most the 50 newest entries, oldest first. Both methods synchronize on the instance, so
 * recording and reading from different threads never interleave.
 */
package com.facebook.http.modules;

import com.facebook.common.diagnostics.DiagnosticsReporter;
import com.google.common.base.Joiner;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The network log: one line for each of the latest requests, kept for error reports.
 */
public class HttpDiagnostics implements DiagnosticsReporter {
  private static final int MAX_ENTRIES = 50;

  private final Deque<String> entries = new ArrayDeque<>();

  public synchronized void record(String entry) {
    // The 51st record drops the first, so the size never passes MAX_ENTRIES.
    if (entries.size() == MAX_ENTRIES) {
      entries.removeFirst();
    }
    entries.addLast(entry);
  }

  public synchronized String getNetworkLog() {
    return Joiner.on('\n').join(entries);
  }
}
