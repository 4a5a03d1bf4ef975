package com.facebook.orca.analytics.appInterface;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The part of the app (its main screens, chat heads...) that the user acts in.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ForAnalyticsAppInterface {
}
