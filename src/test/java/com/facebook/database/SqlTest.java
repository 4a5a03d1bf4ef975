/*
 * Exercises the SQL helpers against an in-memory SQLite database. A two-column table schema
 * creates, clears and drops its table. Clauses render to SQL with bound arguments, and the
 * matching rows are counted with queryNumEntries. A URI router maps content URIs to the providers
 * registered for their paths.
 */
package com.facebook.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.database.provider.StubProvider;
import com.facebook.database.provider.UriRouter;
import com.facebook.database.sql.Clause;
import com.facebook.database.sql.Clauses;
import com.facebook.database.sql.Column;
import com.facebook.database.sql.TableSchema;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlTest {
  static final Column ID = new Column("id", "INTEGER");
  static final Column NAME = new Column("name", "TEXT");

  static class Users extends TableSchema {
    Users() {
      super("users", ImmutableList.of(ID, NAME));
    }
  }

  /**
   * Counts rows of users matching the clause, handing its SQL text and its argument array to
   * queryNumEntries separately.
   */
  private static long count(SQLiteDatabase db, Clause where) {
    return DatabaseUtils.queryNumEntries(db, "users", where.toSql(), where.getArgs());
  }

  @Test
  public void clausesSelectRowsOfATableTheSchemaManages() {
    // A null path gives an in-memory database that exists only for this test.
    SQLiteDatabase db = SQLiteDatabase.create(null);
    Users users = new Users();
    users.create(db);
    for (int id = 1; id <= 500; id++) {
      ContentValues row = new ContentValues();
      row.put("id", id);
      // Odd ids get a name containing an apostrophe, so the bound-argument path is exercised with
      // a quote character.
      row.put("name", id % 2 == 0 ? "even" : "o'dd");
      db.insert("users", null, row);
    }

    Clause small = Clauses.and(Clauses.equal("name", "o'dd"), Clauses.greaterThan("id", "10"));
    assertEquals("(name=? AND id>?)", small.toSql());
    assertArrayEquals(new String[] {"o'dd", "10"}, small.getArgs());
    // Ids 1..500 hold 250 odd ids; removing the five at or below 10 (1, 3, 5, 7, 9) leaves 245.
    assertEquals(245, count(db, small));

    List<String> ids = new ArrayList<>();
    for (int id = 1; id <= 450; id++) {
      ids.add(Integer.toString(id));
    }
    Clause large = Clauses.in("id", ids);
    // With 450 values the IN clause carries no bound arguments, yet it matches 450 rows, so its
    // values are written into the SQL text itself; a three-value IN still matches 3 rows.
    assertEquals(0, large.getArgs().length);
    assertEquals(450, count(db, large));
    // NOT of the same clause matches the remaining 500 - 450 = 50 rows.
    assertEquals(50, count(db, Clauses.not(large)));
    assertEquals(3, count(db, Clauses.in("id", ImmutableList.of("1", "2", "3"))));

    // clear must empty the table but keep it, since the count query still runs afterwards;
    // dropAndCreate rebuilds it, so a further create fails with SQLException because the table
    // exists.
    users.clear(db);
    assertEquals(0, count(db, Clauses.notNull("id")));
    users.dropAndCreate(db);
    try {
      users.create(db);
      fail();
    } catch (android.database.SQLException expected) {
    }
    // dropTable returns a statement string; after running it, sqlite_master must no longer list
    // users.
    db.execSQL(TableSchema.dropTable("users"));
    Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {"users"});
    assertEquals(0, tables.getCount());
    tables.close();
  }

  @Test
  public void routesContentUrisToTheirTables() {
    // Patterns are registered per authority and path; the test expects the "#" segment to accept 7
    // and reject x with IllegalArgumentException, while the plain path routes to its own provider.
    UriRouter router = new UriRouter();
    StubProvider users = new StubProvider();
    StubProvider threads = new StubProvider();
    router.register("com.facebook.provider", "users", users);
    router.register("com.facebook.provider", "threads/#", threads);

    assertSame(users, router.tableFor(Uri.parse("content://com.facebook.provider/users")));
    assertSame(threads, router.tableFor(Uri.parse("content://com.facebook.provider/threads/7")));
    try {
      router.tableFor(Uri.parse("content://com.facebook.provider/threads/x"));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
