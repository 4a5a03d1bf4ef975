/*
 * Implements the table operations contract by throwing UnsupportedOperationException for every
 * call. The five-argument query forwards to a six-argument overload with a null group-by, so a
 * subclass that overrides that overload serves both query forms.
 */
package com.facebook.database.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class StubProvider implements TableOperations {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy) {
        throw new UnsupportedOperationException();
    }
}
