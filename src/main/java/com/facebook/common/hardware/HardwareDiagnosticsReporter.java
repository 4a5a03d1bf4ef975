package com.facebook.common.hardware;

import com.facebook.common.diagnostics.DiagnosticsReporter;

/**
 * Diagnostics of the device the app runs on.
 */
public class HardwareDiagnosticsReporter implements DiagnosticsReporter {
}
