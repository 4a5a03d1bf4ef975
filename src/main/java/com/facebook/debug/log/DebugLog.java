/*
 * Static wrappers over android.util.Log that turn a tag object into a string and format messages.
 * The level set through setMinimumLevel is read only by isLoggable; the writing methods do not
 * check it, so callers test isLoggable first.
 */
package com.facebook.debug.log;

import android.util.Log;

/**
 * Logging to the Android log. A tag is a class (its simple name is used) or any other object
 * (its string form); messages with arguments are formatted with String.format.
 */
public final class DebugLog {
  /**
   * Volatile, so a level set from the settings screen is seen by threads that log.
   */
  private static volatile int minimumLevel = Log.INFO;

  private DebugLog() {
  }

  /** The lowest level that {@link #isLoggable} lets through; the internal settings change it. */
  public static void setMinimumLevel(int level) {
    minimumLevel = level;
  }

  private static String tagOf(Object tag) {
    // A class gives its simple name, any other object its toString, and null becomes "null".
    return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
  }

  private static String format(String message, Object... args) {
    // Without arguments the message is not formatted, so a literal % stays as it is; with
    // arguments, String.format rules apply.
    return args.length == 0 ? message : String.format(message, args);
  }

  /** Whether lines of the level (Log.ERROR...) are written: INFO and above unless set lower. */
  public static boolean isLoggable(int level) {
    // For example, with the default INFO, isLoggable(Log.DEBUG) is false; after
    // setMinimumLevel(Log.VERBOSE), every level passes.
    return level >= minimumLevel;
  }

  public static void verbose(Object tag, String message, Object... args) {
    Log.v(tagOf(tag), format(message, args));
  }

  public static void debug(Object tag, String message, Object... args) {
    Log.d(tagOf(tag), format(message, args));
  }

  public static void info(Object tag, String message, Object... args) {
    Log.i(tagOf(tag), format(message, args));
  }

  /** Logs at debug level while the limiter lets the line through. */
  public static void logLimited(LogRateLimiter limiter, Object tag, String message, Object... args) {
    if (limiter.tryAcquire()) {
      debug(tag, message, args);
    }
  }

  public static void warn(Object tag, String message, Throwable t) {
    Log.w(tagOf(tag), message, t);
  }

  public static void e(Object tag, String message) {
    Log.e(tagOf(tag), message);
  }

  /**
   * Logs a failure that the reporter stands for.
   */
  public static void error(LogReporter reporter, Object tag, String message, Throwable t) {
    Log.e(tagOf(tag), message, t);
  }
}
