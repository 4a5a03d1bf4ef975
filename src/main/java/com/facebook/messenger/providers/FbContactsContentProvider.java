/*
 * Exposes the library ContactsContentProvider under this package with no added behavior.
 */
package com.facebook.messenger.providers;

import com.facebook.contacts.database.ContactsContentProvider;

public class FbContactsContentProvider extends ContactsContentProvider {
}
