package com.facebook.orca.contacts.providers;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the sections of the contact picker that searches: messages, contacts, groups, then
 * friends of friends.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchableContactsSections {
}
