package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether received photos can be saved to the phone on their own.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsPhotosAutoDownloadAvailable {
}
