/*
 * Maps content URIs to table handlers. register gives each authority and path pair a fresh integer
 * code, stores the handler under that code and adds the pattern to the UriMatcher. tableFor
 * matches an incoming URI back to its code and returns the stored handler.
 */
package com.facebook.database.provider;

import android.content.UriMatcher;
import android.net.Uri;

import com.google.common.collect.Maps;

import java.util.Map;

public final class UriRouter {
    /**
     * -1 is the no-match code, which tableFor checks before looking up a handler.
     */
    private final UriMatcher matcher = new UriMatcher(-1);
    private final Map<Integer, TableOperations> tables = Maps.newHashMap();
    private int nextCode = 1;

    public final TableOperations tableFor(Uri uri) {
        int match = this.matcher.match(uri);
        if (match != -1) {
            TableOperations tableOperations = this.tables.get(Integer.valueOf(match));
            if (tableOperations != null) {
                return tableOperations;
            }
            throw new IllegalStateException("Table is null?");
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    public final void register(String contentAuthority, String pathAlias, TableOperations table) {
        int code = this.nextCode;
        this.nextCode = code + 1;
        this.matcher.addURI(contentAuthority, pathAlias, code);
        this.tables.put(Integer.valueOf(code), table);
    }
}
