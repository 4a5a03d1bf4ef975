/*
 * Wipes the stored contacts when user data is cleaned by deleting every row under the contacts
 * table's content URI through the content resolver, and fails loudly if the resolver reports a
 * negative count.
 */
package com.facebook.contacts;

import android.content.ContentResolver;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.contacts.database.ContactsProvider;

import javax.inject.Inject;

public class ContactsDatabaseClearer implements UserDataCleaner {
    private final ContactsProvider mContactsProvider;
    private final ContentResolver mContentResolver;

    @Inject
    public ContactsDatabaseClearer(ContactsProvider contactsProvider, ContentResolver contentResolver) {
        this.mContactsProvider = contactsProvider;
        this.mContentResolver = contentResolver;
    }

    @Override
    public final void clearUserData() {
        // The null selection and null arguments select all rows of the table.
        if (this.mContentResolver.delete(this.mContactsProvider.contactsTable.contentUri, null, null) < 0) {
            throw new RuntimeException("Failed to delete contacts database");
        }
    }
}
