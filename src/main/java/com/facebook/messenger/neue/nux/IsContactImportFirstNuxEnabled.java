package com.facebook.messenger.neue.nux;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that puts contact import before the phone step.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsContactImportFirstNuxEnabled {
}
