/*
 * Checks that the app's three content authorities resolve to its own provider classes and that
 * each answers through ContentResolver. Properties are exercised most: a second insert under a key
 * replaces the first value, a delete removes the single row, and a path the provider does not know
 * is refused with IllegalArgumentException. The contacts and messages providers are each checked
 * with one insert followed by a query on their id column.
 */
package com.facebook.messenger.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.facebook.database.properties.PropertiesContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
  private final ContentResolver resolver =
      RuntimeEnvironment.getApplication().getContentResolver();

  private Class<?> providerOf(String authority) {
    // getLocalContentProvider gives the provider object running in this process, which is what
    // lets the test compare classes; the finally block releases the client even when that call
    // throws.
    ContentProviderClient client = resolver.acquireContentProviderClient(authority);
    try {
      return client.getLocalContentProvider().getClass();
    } finally {
      client.close();
    }
  }

  private String valueOf(Uri uri, String column, String where, String... args) {
    // Only one column is asked for, so index 0 is that column; an empty result yields null, and
    // try-with-resources closes the cursor.
    try (Cursor cursor = resolver.query(uri, new String[] {column}, where, args, null)) {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    }
  }

  @Test
  public void theAppsProvidersAnswerThroughTheirAuthorities() {
    assertEquals(DbPropertiesContentProvider.class, providerOf("com.facebook.properties"));
    assertEquals(FbContactsContentProvider.class, providerOf("com.facebook.contacts"));
    assertEquals(MessagesDbContentProvider.class, providerOf("com.facebook.messages"));

    // A property keeps the last value stored under its key, and can be removed.
    Uri properties = PropertiesContentProvider.CONTENT_URI;
    ContentValues value = new ContentValues();
    value.put(PropertiesContentProvider.KEY, "db_version");
    value.put(PropertiesContentProvider.VALUE, "1");
    resolver.insert(properties, value);
    value.put(PropertiesContentProvider.VALUE, "2");
    // Same key, new value: the query below expects "2", so the second insert replaces the row
    // rather than adding one.
    resolver.insert(properties, value);
    assertEquals("2", valueOf(properties, PropertiesContentProvider.VALUE, "key = ?", "db_version"));
    // A delete count of 1 shows that only one row held the key after both inserts.
    assertEquals(1, resolver.delete(properties, "key = ?", new String[] {"db_version"}));
    assertEquals(null, valueOf(properties, PropertiesContentProvider.VALUE, "key = ?", "db_version"));
    try {
      resolver.query(Uri.parse("content://com.facebook.properties/other"), null, null, null, null);
      // Reached only if the query did not throw, so the test fails then.
      assertFalse("an unknown table is refused", true);
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().startsWith("Unknown URI"));
    }

    ContentValues contact = new ContentValues();
    // The contact goes in as a JSON document in the data column; the query reads display_name and
    // contact_id, which the provider fills from that JSON.
    contact.put("data", "{\"contactId\": \"c1\", \"name\": {\"displayName\": \"Bruno Costa\"}}");
    resolver.insert(Uri.parse("content://com.facebook.contacts/contacts"), contact);
    assertEquals("Bruno Costa", valueOf(Uri.parse("content://com.facebook.contacts/contacts"),
        "display_name", "contact_id = ?", "c1"));

    ContentValues thread = new ContentValues();
    thread.put("thread_id", "t1");
    thread.put("name", "Weekend trip");
    // Threads are stored from plain columns, with no JSON as for contacts.
    resolver.insert(Uri.parse("content://com.facebook.messages/threads"), thread);
    assertEquals("Weekend trip", valueOf(Uri.parse("content://com.facebook.messages/threads"),
        "name", "thread_id = ?", "t1"));
  }
}
