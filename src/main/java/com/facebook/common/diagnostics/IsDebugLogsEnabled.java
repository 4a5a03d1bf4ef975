package com.facebook.common.diagnostics;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the debug logs are kept (a Boolean).
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsDebugLogsEnabled {
}
