/*
 * Declares the contacts table and its columns to the schema machinery. Gives the table's content
 * URI, which is the provider's base URI with the table name appended. The one instance of this
 * table lives on ContactsProvider.
 */
package com.facebook.contacts.database;

import android.net.Uri;

import com.facebook.database.sql.Column;
import com.facebook.database.sql.TableSchema;
import com.facebook.database.supplier.SchemaPart;
import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableList;

/**
 * The contacts: one row a contact, keyed by its contact id, holding the contact as JSON
 * ({@link ContactSerializer}) and the columns the store selects and sorts by. A favorite has a
 * rank, its place in the favorites.
 */
public final class ContactsTable extends SchemaPart {
  public static final String TABLE = "contacts";

  public static final class Columns {
    public static final Column ID = new Column("_id", "INTEGER PRIMARY KEY");
    /**
     * UNIQUE, so SQLite holds at most one row per contact id.
     */
    public static final Column CONTACT_ID = new Column("contact_id", "TEXT UNIQUE");
    /**
     * ContactsFetcher matches ids against this column first, and falls back to contact_id only
     * where this column is null.
     */
    public static final Column FBID = new Column("fbid", "TEXT");
    public static final Column DISPLAY_NAME = new Column("display_name", "TEXT");
    public static final Column FAVORITE_RANK = new Column("favorite_rank", "INTEGER");
    /**
     * Holds the contact's JSON; ContactIterator deserializes each fetched row from this column
     * alone.
     */
    public static final Column DATA = new Column("data", "TEXT");

    private Columns() {
    }
  }

  public final Uri contentUri;

  ContactsTable(ContactsProvider contactsProvider) {
    super(TABLE, 1, ImmutableList.<TableSchema>of(new TableSchema(TABLE, ImmutableList.of(
        Columns.ID, Columns.CONTACT_ID, Columns.FBID, Columns.DISPLAY_NAME,
        Columns.FAVORITE_RANK, Columns.DATA)) {
    }));
    this.contentUri = Uri.withAppendedPath(contactsProvider.baseUri, TABLE);
  }

  /**
   * Returns the table owned by the shared ContactsProvider, so all callers see one URI.
   */
  public static ContactsTable getInstance(Injectable injector) {
    return ContactsProvider.getInstance(injector).contactsTable;
  }
}
