package com.facebook.common.diagnostics;

/**
 * A part of the app that keeps diagnostics of its own work.
 */
public interface DiagnosticsReporter {
}
