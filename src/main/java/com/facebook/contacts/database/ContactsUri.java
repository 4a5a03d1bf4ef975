package com.facebook.contacts.database;

/**
 * A URI of the contacts store whose rows are contacts.
 */
public interface ContactsUri {
}
