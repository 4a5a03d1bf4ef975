package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the global notification setting (mute for all threads) is honoured.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsGlobalNotificationPreferenceEnabled {
}
