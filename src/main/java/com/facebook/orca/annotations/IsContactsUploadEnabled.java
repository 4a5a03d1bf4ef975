package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the address book may be uploaded to find contacts.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsContactsUploadEnabled {
}
