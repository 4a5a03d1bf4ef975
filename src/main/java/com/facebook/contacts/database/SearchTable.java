/*
 * Declares the search table, which has one row per contact term with its match type. Creates an
 * index on the term column together with the table. A single eager instance serves every caller.
 */
package com.facebook.contacts.database;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.database.sql.Column;
import com.facebook.database.sql.TableSchema;
import com.facebook.database.supplier.SchemaPart;
import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableList;

/**
 * The search terms of the contacts: for each contact, the normalized terms of its name
 * ({@link ContactSearchIndexer}) and the forms of its phone numbers, each with its match type.
 */
public final class SearchTable extends SchemaPart {
  public static final String TABLE = "search";

  public static final class Columns {
    public static final Column CONTACT_ID = new Column("contact_id", "TEXT");
    public static final Column TYPE = new Column("type", "TEXT");
    public static final Column TERM = new Column("term", "TEXT");

    private Columns() {
    }
  }

  /**
   * Built when the class loads; getInstance just returns it.
   */
  private static final SearchTable INSTANCE = new SearchTable();

  private SearchTable() {
    super(TABLE, 1, ImmutableList.<TableSchema>of(new TableSchema(TABLE,
        ImmutableList.of(Columns.CONTACT_ID, Columns.TYPE, Columns.TERM)) {
      @Override
      public void create(SQLiteDatabase db) {
        // The base create makes the table first, and the index below needs that table to exist.
        super.create(db);
        // Indexes term alone, under the name search_term, so that lookups by term need not scan
        // every row.
        db.execSQL(createIndexSql(TABLE, "search_term", ImmutableList.of(Columns.TERM)));
      }
    }));
  }

  public static SearchTable getInstance(Injectable injector) {
    return INSTANCE;
  }
}
