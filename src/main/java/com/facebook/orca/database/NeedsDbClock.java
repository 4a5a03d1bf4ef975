package com.facebook.orca.database;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the clock whose times the messages database stores.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsDbClock {
}
