/*
 * Declares the insert, delete and query calls that a content URI is routed to; UriRouter looks up
 * one implementation per registered path.
 */
package com.facebook.database.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface TableOperations {
    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
}
