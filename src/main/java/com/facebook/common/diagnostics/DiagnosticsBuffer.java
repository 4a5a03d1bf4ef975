/*
 * Keeps the lines in a deque together with a running character count, both guarded by the object
 * lock; toString joins the lines with newlines.
 */
package com.facebook.common.diagnostics;

import com.google.common.base.Joiner;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The most recent lines of a log: at most maxLines lines of at most maxChars characters in all;
 * the oldest lines go first.
 */
public final class DiagnosticsBuffer {
  private final int maxChars;
  private final int maxLines;
  private final Deque<String> lines = new ArrayDeque<>();
  private int chars;

  public DiagnosticsBuffer(int maxChars, int maxLines) {
    this.maxChars = maxChars;
    this.maxLines = maxLines;
  }

  public synchronized void add(String line) {
    lines.addLast(line);
    chars += line.length();
    // Drops lines from the front until both limits hold, but always keeps a single line even when
    // it exceeds maxChars. For example, with maxChars 10, lines of 6 and then 7 characters drop
    // the 6.
    while (lines.size() > maxLines || (chars > maxChars && lines.size() > 1)) {
      chars -= lines.removeFirst().length();
    }
  }

  @Override
  public synchronized String toString() {
    return Joiner.on('\n').join(lines);
  }
}
