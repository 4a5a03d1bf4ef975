package com.facebook.orca.contacts.providers;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the contact picker's sections: all contacts, then friends of friends.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ContactsSections {
}
