package com.facebook.contacts.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tags the background tasks that keep the contacts up to date.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ContactsTaskTag {
}
