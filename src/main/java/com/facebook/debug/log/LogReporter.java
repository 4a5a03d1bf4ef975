package com.facebook.debug.log;

/**
 * Stands for the reporter that errors logged through {@link DebugLog#error} go to.
 */
public class LogReporter {
}
