/*
 * Serves a contacts table and a search table through a UriRouter that onCreate fills with one
 * handler per path: contacts, favorites, users, and a search path for each SearchTableType. Each
 * ContentProvider call looks up the handler for its URI and delegates to it, and insert and delete
 * then notify observers of that same URI. A contact insert writes the row and rebuilds that
 * contact's search terms in one transaction, and a search turns the parsed query into a subquery
 * on those terms. The database comes from ContactsDatabaseHelper through the injector on each
 * call.
 */
package com.facebook.contacts.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.contacts.database.ContactsTable.Columns;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.database.provider.StubProvider;
import com.facebook.database.provider.UriRouter;
import com.facebook.inject.FbInjector;
import com.facebook.user.name.CollatorNameNormalizer;
import com.facebook.user.name.NameHelper;
import com.facebook.user.name.NameNormalizer;
import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The contacts store (database {@code contacts_db2}), at the URIs of {@link ContactsProvider}: the
 * contacts, the favorites among them in their order, the contacts that are users, and searches of
 * either by name or phone number. A contact is inserted as its JSON ({@code data}), replacing the
 * one of the same contact id; the store fills the columns it selects by and the contact's search
 * terms. A favorite is inserted by its {@code contact_id}, last. Observers of a URI hear of each
 * insert and delete there.
 */
public class ContactsContentProvider extends ContentProvider {
  /**
   * Restricts rows to contacts that have an FBID; both the users path and user searches use it.
   */
  private static final String USERS = Columns.FBID + " IS NOT NULL";
  /**
   * A contact is a favorite exactly while its rank is set, which is why a FavoriteRows delete
   * clears the rank.
   */
  private static final String FAVORITES = Columns.FAVORITE_RANK + " IS NOT NULL";

  private final UriRouter router = new UriRouter();

  @Override
  public boolean onCreate() {
    router.register(ContactsProvider.AUTHORITY, ContactsTable.TABLE, new ContactsRows());
    router.register(ContactsProvider.AUTHORITY, "favorites", new FavoriteRows());
    // The users path reuses the contacts query with USERS added, and its other operations come
    // from StubProvider.
    router.register(ContactsProvider.AUTHORITY, "users", new StubProvider() {
      @Override
      public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
          String sortOrder, String groupBy) {
        return queryContacts(projection, USERS, selection, selectionArgs, sortOrder);
      }
    });
    // Each search path is registered with one and with two trailing segments, both on the same
    // handler, which passes the whole URI to parseQuery.
    for (SearchTableType type : SearchTableType.values()) {
      SearchRows search = new SearchRows(type);
      router.register(ContactsProvider.AUTHORITY, type.searchTableContentPath + "/*", search);
      router.register(ContactsProvider.AUTHORITY, type.searchTableContentPath + "/*/*", search);
    }
    return true;
  }

  private FbInjector getInjector() {
    return FbInjector.get(getContext());
  }

  private SQLiteDatabase getDatabase() {
    return getInjector().getInstance(ContactsDatabaseHelper.class).getDatabase();
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return router.tableFor(uri).query(uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri inserted = router.tableFor(uri).insert(uri, values);
    // Observers are notified only of the request URI, after the handler returns; an exception from
    // the handler skips the notification.
    getContext().getContentResolver().notifyChange(uri, null);
    return inserted;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int deleted = router.tableFor(uri).delete(uri, selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return deleted;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  private Cursor queryContacts(String[] projection, String where, String selection,
      String[] selectionArgs, String sortOrder) {
    // concatenateWhere ANDs the fixed where with the caller's selection and drops either one when
    // it is empty; rows are ordered by display name unless the caller gives an order.
    return getDatabase().query(ContactsTable.TABLE, projection,
        DatabaseUtils.concatenateWhere(where, selection), selectionArgs, null, null,
        sortOrder != null ? sortOrder : Columns.DISPLAY_NAME.getName());
  }

  /** The words of a name, in their order. */
  private String[] words(String name) {
    // The array has room for 10 tokens, and copyOf keeps the first count of them.
    String[] tokens = new String[10];
    int count = NameHelper.getInstance(getInjector()).splitNameTokens(tokens, name);
    return Arrays.copyOf(tokens, count);
  }

  /** Each form of a contact's phone numbers that a search matches, by its match type. */
  private static List<Map.Entry<ContactSearchMatchType, String>> phoneTerms(ContactPhone phone) {
    // Each phone gives a PHONE_LOCAL term of its display digits; a universal number adds its E.164
    // digits and, when parse with a null region accepts it (which needs a leading plus), its
    // national number. For example, +1 650-555-0100 gives 16505550100 and 6505550100.
    List<Map.Entry<ContactSearchMatchType, String>> terms = Lists.newArrayList();
    terms.add(Map.entry(ContactSearchMatchType.PHONE_LOCAL, digits(phone.getDisplayNumber())));
    if (phone.getUniversalNumber() != null) {
      terms.add(Map.entry(ContactSearchMatchType.PHONE_E164, digits(phone.getUniversalNumber())));
      try {
        terms.add(Map.entry(ContactSearchMatchType.PHONE_NATIONAL, String.valueOf(
            PhoneNumberUtil.getInstance().parse(phone.getUniversalNumber(), null)
                .getNationalNumber())));
      } catch (NumberParseException notInternational) {
        // Its national form is not known.
      }
    }
    return terms;
  }

  private static String digits(String text) {
    // Keeps ASCII digits only and treats null as empty, so "(650) 555" gives "650555".
    return CharMatcher.inRange('0', '9').retainFrom(Strings.nullToEmpty(text));
  }

  /** The contacts: a contact is inserted as its JSON, and its search terms with it. */
  private final class ContactsRows extends StubProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder, String groupBy) {
      return queryContacts(projection, null, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // The JSON in data is the only value read; the other columns are derived from the
      // deserialized contact.
      String data = values.getAsString(Columns.DATA.getName());
      Contact contact = ContactSerializer.getInstance(getInjector()).deserialize(data);
      String displayName = contact.getName() != null ? contact.getName().getDisplayName() : null;
      ContentValues row = new ContentValues();
      row.put(Columns.CONTACT_ID.getName(), contact.getContactId());
      row.put(Columns.FBID.getName(), contact.getProfileId());
      row.put(Columns.DISPLAY_NAME.getName(), displayName);
      row.put(Columns.DATA.getName(), data);
      SQLiteDatabase database = getDatabase();
      // One transaction covers the upsert and the rebuild of the search terms, so a failure leaves
      // the old row and its terms in place.
      database.beginTransaction();
      try {
        String[] contactId = {contact.getContactId()};
        // An update that returns 0 means no row has this contact id, so the row is inserted;
        // otherwise the id keeps its single row.
        if (database.update(ContactsTable.TABLE, row, Columns.CONTACT_ID + " = ?", contactId)
            == 0) {
          database.insertOrThrow(ContactsTable.TABLE, null, row);
        }
        // Old terms are deleted before new ones are added, so a renamed contact stops matching its
        // old name.
        database.delete(SearchTable.TABLE, SearchTable.Columns.CONTACT_ID + " = ?", contactId);
        // A contact with no name gets no NAME terms but still gets its phone terms.
        if (displayName != null) {
          ContactSearchIndexer indexer = ContactSearchIndexer.getInstance(getInjector());
          indexer.index(displayName, words(displayName), NameHelper.getInstance(getInjector())
              .resolveScript(NameHelper.detectScript(displayName)));
          // getIndexedTerms takes no argument, so it reads what the index call just before it
          // produced.
          for (String term : indexer.getIndexedTerms()) {
            addTerm(database, contact, ContactSearchMatchType.NAME, term);
          }
        }
        for (ContactPhone phone : contact.getPhones()) {
          for (Map.Entry<ContactSearchMatchType, String> term : phoneTerms(phone)) {
            addTerm(database, contact, term.getKey(), term.getValue());
          }
        }
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return Uri.withAppendedPath(uri, contact.getContactId());
    }

    private void addTerm(SQLiteDatabase database, Contact contact, ContactSearchMatchType type,
        String term) {
      ContentValues values = new ContentValues();
      values.put(SearchTable.Columns.CONTACT_ID.getName(), contact.getContactId());
      values.put(SearchTable.Columns.TYPE.getName(), type.name());
      values.put(SearchTable.Columns.TERM.getName(), term);
      // Each term is one search row keyed by contact id, with the match type stored by enum name,
      // which SearchRows compares against.
      database.insertOrThrow(SearchTable.TABLE, null, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      SQLiteDatabase database = getDatabase();
      database.beginTransaction();
      try {
        // Terms are deleted first, through a subquery using the caller's selection, because once
        // the contacts are gone that selection no longer finds their ids; the same selectionArgs
        // serve both statements.
        database.delete(SearchTable.TABLE, SearchTable.Columns.CONTACT_ID + " IN (SELECT "
            + Columns.CONTACT_ID + " FROM " + ContactsTable.TABLE
            + (selection != null ? " WHERE " + selection : "") + ")", selectionArgs);
        int deleted = database.delete(ContactsTable.TABLE, selection, selectionArgs);
        database.setTransactionSuccessful();
        return deleted;
      } finally {
        database.endTransaction();
      }
    }
  }

  /** The favorites, in the order they were added. */
  private final class FavoriteRows extends StubProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder, String groupBy) {
      return queryContacts(projection, FAVORITES, selection, selectionArgs,
          sortOrder != null ? sortOrder : Columns.FAVORITE_RANK.getName());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      String contactId = values.getAsString(Columns.CONTACT_ID.getName());
      // One UPDATE assigns the rank: the highest current rank plus one, or 1 when there is none,
      // so ranks 1 and 2 give 3. An unknown contact id updates nothing but still returns its URI.
      getDatabase().execSQL("UPDATE " + ContactsTable.TABLE + " SET " + Columns.FAVORITE_RANK
          + " = (SELECT IFNULL(MAX(" + Columns.FAVORITE_RANK + "), 0) + 1 FROM "
          + ContactsTable.TABLE + ") WHERE " + Columns.CONTACT_ID + " = ?",
          new Object[] {contactId});
      return Uri.withAppendedPath(uri, contactId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      // Removing a favorite keeps the contact and nulls its rank, limited to current favorites;
      // the remaining ranks keep their gaps.
      ContentValues notFavorite = new ContentValues();
      notFavorite.putNull(Columns.FAVORITE_RANK.getName());
      return getDatabase().update(ContactsTable.TABLE, notFavorite,
          DatabaseUtils.concatenateWhere(FAVORITES, selection), selectionArgs);
    }
  }

  /**
   * A search: the contacts (or users) with a search term of one of the match types that starts
   * with the query, a name's words taken in the order given. An empty query gives them all.
   */
  private final class SearchRows extends StubProvider {
    private final SearchTableType type;

    SearchRows(SearchTableType type) {
      this.type = type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder, String groupBy) {
      ContactsProvider contactsProvider = ContactsProvider.getInstance(getInjector());
      // Contact and user searches parse the URI with different parsers, and the result carries the
      // text and the match types to try.
      ContactSearchQuery query = (type == SearchTableType.CONTACT
          ? contactsProvider.contactSearch : contactsProvider.userSearch).parseQuery(uri);
      String where = type == SearchTableType.USER ? USERS : null;
      List<String> args = Lists.newArrayList();
      if (!query.query.trim().isEmpty()) {
        // When no match type gives a usable prefix, the subquery's WHERE becomes 0 and the search
        // returns nothing; a query of only whitespace counts as empty and returns all.
        List<String> matches = Lists.newArrayList();
        for (ContactSearchMatchType matchType : query.matchTypes) {
          // Name matches use the normalized name prefix, and every other match type uses the
          // query's digits, so "555 01" searches for 55501.
          String prefix = matchType == ContactSearchMatchType.NAME
              ? namePrefix(query.query) : digits(query.query);
          // A match type whose prefix is empty is skipped, so a query of letters does not become a
          // digit search that every phone term would match.
          if (!prefix.isEmpty()) {
            matches.add("(" + SearchTable.Columns.TYPE + " = ? AND "
                + SearchTable.Columns.TERM + " LIKE ?)");
            args.add(matchType.name());
            args.add(prefix + "%");
          }
        }
        where = DatabaseUtils.concatenateWhere(where, Columns.CONTACT_ID + " IN (SELECT "
            + SearchTable.Columns.CONTACT_ID + " FROM " + SearchTable.TABLE + " WHERE "
            + (matches.isEmpty() ? "0" : String.join(" OR ", matches)) + ")");
      }
      // The caller's selectionArgs go after the generated ones, because queryContacts puts the
      // generated where before the caller's selection.
      if (selectionArgs != null) {
        args.addAll(Arrays.asList(selectionArgs));
      }
      return queryContacts(projection, where, selection, args.toArray(new String[0]), sortOrder);
    }

    /**
     * The query's words normalized and joined as the indexer joins a name's, the last one
     * without the collation key's trailing zero bytes, so that it is a prefix of longer words.
     */
    private String namePrefix(String query) {
      NameNormalizer normalizer = CollatorNameNormalizer.getInstance(getInjector());
      String prefix = "";
      for (String word : words(query)) {
        prefix += normalizer.normalize(word);
      }
      // Pairs of 0 characters are stripped from the end only, so "4b2c0000" becomes "4b2c" while
      // zeros in the middle stay.
      while (prefix.endsWith("00")) {
        prefix = prefix.substring(0, prefix.length() - 2);
      }
      return prefix;
    }
  }
}
