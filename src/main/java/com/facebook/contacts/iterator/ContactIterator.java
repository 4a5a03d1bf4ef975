/*
 * Walks a cursor over contact rows on demand. Each row's JSON becomes a Contact, and contacts the
 * filter rejects are skipped. The caller closes the iterator to free the cursor.
 */
package com.facebook.contacts.iterator;

import android.database.Cursor;

import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsTable;
import com.facebook.contacts.graphql.Contact;
import com.google.common.base.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The contacts of a fetch, read from the store's rows as they are asked for; closing it frees the
 * rows.
 */
public final class ContactIterator implements Iterator<Contact> {
  private final Cursor cursor;
  private final ContactSerializer serializer;
  private final Predicate<Contact> filter;
  /**
   * The contact read ahead by hasNext and not yet handed out; null means nothing is buffered.
   */
  private Contact next;

  ContactIterator(Cursor cursor, ContactSerializer serializer, Predicate<Contact> filter) {
    this.cursor = cursor;
    this.serializer = serializer;
    this.filter = filter;
  }

  @Override
  public boolean hasNext() {
    int data = cursor.getColumnIndexOrThrow(ContactsTable.Columns.DATA.getName());
    // Stops as soon as one contact passes the filter, so repeated hasNext calls without next do
    // not advance the cursor.
    while (next == null && cursor.moveToNext()) {
      Contact contact = serializer.deserialize(cursor.getString(data));
      if (filter.apply(contact)) {
        next = contact;
      }
    }
    return next != null;
  }

  @Override
  public Contact next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    Contact contact = next;
    // Cleared so that the following hasNext reads a fresh row.
    next = null;
    return contact;
  }

  public void close() {
    cursor.close();
  }
}
