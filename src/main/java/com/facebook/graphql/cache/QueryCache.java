/*
 * Stores GraphQL responses as blobs in the queries table, keyed by a string built from the query
 * and a hash of its params, and reads them back with an optional age limit. Writers call
 * makeCacheKey, then put with bytes that are already encoded. Readers call get, which loads the
 * raw row through loadRaw and decodes the data and params with the Smile factory. put, trim and
 * clearAll lock on the instance, so a trim started by a full-disk insert cannot interleave with
 * another write; get takes no lock. The instance registers itself as trimmable when it is built.
 */
package com.facebook.graphql.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.cache.Trimmable;
import com.facebook.cache.TrimmableRegistry;
import com.facebook.common.json.JsonObjectMapper;
import com.facebook.common.time.Clock;
import com.facebook.common.util.StringUtil;
import com.facebook.debug.log.DebugLog;
import com.facebook.graphql.request.GraphQlQuery;
import com.facebook.graphql.request.GraphQlQueryParams;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QueryCache implements UserDataCleaner, Trimmable {
    private static final String TAG = QueryCache.class.getSimpleName();
    /**
     * This is the size threshold for trim, 102400 bytes (100 KiB). It is non-final and visible for
     * testing.
     */
    @VisibleForTesting
    protected long maxSizeBytes = 102400L;
    private final CacheDatabase cacheDatabase;
    private final SmileFactory smileFactory;
    private final JsonObjectMapper objectMapper;
    private final Clock clock;

    @Inject
    public QueryCache(CacheDatabase cacheDatabase, SmileFactory smileFactory, JsonObjectMapper objectMapper, TrimmableRegistry trimmableRegistry, Clock clock) {
        this.cacheDatabase = cacheDatabase;
        this.smileFactory = smileFactory;
        this.objectMapper = objectMapper;
        this.clock = clock;
        // Once this runs, the registry can call trim on this instance.
        trimmableRegistry.register(this);
    }

    // Returns null when no row exists or when the row is older than maxAgeSeconds (0 means no age limit).
    @Nullable
    private CachedResult<byte[], byte[]> loadRaw(String key, long maxAgeSeconds) {
        // The key is passed as a bound argument. At most one row can match, because the key column
        // is the primary key.
        Cursor cursor = this.cacheDatabase.getDatabase().rawQuery("SELECT " + CacheColumns.DATA.getName() + ", " + CacheColumns.PARAMS.getName() + ", " + CacheColumns.TIMESTAMP.getName() + " FROM queries WHERE " + CacheColumns.QUID.getName() + "=?", new String[]{key});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            byte[] data = cursor.getBlob(CacheColumns.DATA.getColumnIndex(cursor));
            byte[] params = cursor.getBlob(CacheColumns.PARAMS.getColumnIndex(cursor));
            Long timestamp = Long.valueOf(cursor.getLong(CacheColumns.TIMESTAMP.getColumnIndex(cursor)));
            // Ages are compared in the clock's units scaled by 1000 per second. With maxAgeSeconds
            // 60 and now 100000, a row stamped before 40000 is stale.
            if (maxAgeSeconds != 0 && this.clock.now() - (1000 * maxAgeSeconds) > timestamp.longValue()) {
                return null;
            }
            return new CachedResult<>(timestamp, params, data);
        } finally {
            // Closing in finally releases the cursor on every return path, including both null
            // returns.
            cursor.close();
        }
    }

    // Key is built from the query's two parts, plus a hash of the parameters when present.
    public static String makeCacheKey(GraphQlQuery query, GraphQlQueryParams queryParams) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(query.getName());
        stringBuilder.append(':');
        stringBuilder.append(query.getQueryString());
        if (queryParams != null) {
            StringBuilder paramsBuilder = new StringBuilder();
            // Entries are appended in the params map's iteration order, so the key depends on that
            // order.
            for (Map.Entry entry : queryParams.getParams().entrySet()) {
                paramsBuilder.append((String) entry.getKey());
                // List items are appended with no separator. For example, key ids with the list
                // ["1","2"] appends ids12.
                if (entry.getValue() instanceof List) {
                    for (String item : (List<String>) entry.getValue()) {
                        paramsBuilder.append(item);
                    }
                } else {
                    // append(Object) goes through String.valueOf, so a null value appends the text
                    // null.
                    paramsBuilder.append(entry.getValue());
                }
            }
            stringBuilder.append(':');
            // Only the hash of the params text goes into the key. With null params the key is just
            // name:queryString.
            stringBuilder.append(StringUtil.hash(paramsBuilder.toString()));
        }
        return stringBuilder.toString();
    }

    private long currentDatabaseSize() {
        return this.cacheDatabase.getDatabaseSize();
    }

    private int getRowCount() {
        Cursor cursor = this.cacheDatabase.getDatabase().rawQuery("SELECT Count(*) FROM queries", null);
        try {
            cursor.moveToFirst();
            // COUNT(*) always yields exactly one row, so the result of moveToFirst needs no check.
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public final <VALUE, PARAMS> CachedResult<VALUE, PARAMS> get(String key, Class<PARAMS> paramsClass, Class<VALUE> valueClass, long maxAgeSeconds) {
        PARAMS params = null;
        VALUE value;
        try {
            CachedResult<byte[], byte[]> raw = loadRaw(key, maxAgeSeconds);
            if (raw == null || raw.value == null) {
                value = null;
            } else {
                value = this.smileFactory.createParser(raw.value).readValueAs(valueClass);
                byte[] rawParams = raw.params;
                // Params are decoded only when data is present. Rows written by put have null
                // params, so they come back with null params.
                if (rawParams != null) {
                    params = this.smileFactory.createParser(rawParams).readValueAs(paramsClass);
                }
            }
            if (value == null) {
                return null;
            }
            // raw is non-null here, because a null raw leaves value null and the method returns
            // above.
            return new CachedResult<>(raw.timestamp, params, value);
        } catch (JsonParseException e) {
            DebugLog.warn(TAG, "Failed to parse json from cache.", e);
            return null;
        } catch (IOException e2) {
            DebugLog.warn(TAG, "Failed to read json parser from cache.", e2);
            return null;
        }
    }

    @Override
    public final void trim() {
        synchronized (this) {
            SQLiteDatabase database = this.cacheDatabase.getDatabase();
            // Nothing is removed unless the measured size exceeds maxSizeBytes.
            long size = currentDatabaseSize();
            if (size > this.maxSizeBytes) {
                // Deletes the oldest rows, about the share by which the size exceeds the limit plus 10%.
                int deleteCount = 1 + (int) (1.1d * getRowCount() * (1.0d - ((float) this.maxSizeBytes) / size));
                // The subquery picks the deleteCount keys with the smallest timestamps, and the
                // outer DELETE removes them.
                database.execSQL("DELETE FROM queries WHERE " + CacheColumns.QUID.getName() + " IN (" + "SELECT " + CacheColumns.QUID.getName() + " FROM queries " + "ORDER BY " + CacheColumns.TIMESTAMP.getName() + " ASC LIMIT " + deleteCount + ")");
                // VACUUM rebuilds the SQLite file, so the freed pages are released instead of kept
                // for reuse.
                database.execSQL("VACUUM");
            }
        }
    }

    /**
     * Replaces any row with the same key, stamping it with the current clock time and null params.
     */
    public final void put(String key, byte[] data) {
        synchronized (this) {
            SQLiteDatabase database = this.cacheDatabase.getDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(CacheColumns.QUID.getName(), key);
            contentValues.put(CacheColumns.TIMESTAMP.getName(), Long.valueOf(this.clock.now()));
            contentValues.put(CacheColumns.PARAMS.getName(), (byte[]) null);
            contentValues.put(CacheColumns.DATA.getName(), data);
            try {
                // replaceOrThrow overwrites an existing row with the same primary key, so putting
                // a key again refreshes its timestamp.
                database.replaceOrThrow("queries", null, contentValues);
            } catch (SQLiteFullException e) {
                try {
                    trim();
                    database.replaceOrThrow("queries", null, contentValues);
                } catch (SQLException e2) {
                    DebugLog.warn(TAG, "Error inserting data after attempting to purge with id " + key, e2);
                }
            } catch (SQLException e3) {
                DebugLog.warn(TAG, "Error inserting data with id " + key, e3);
            }
        }
    }

    @Override
    public final void clearUserData() {
        // This delegates to the supplier's clearAllData and takes no lock. clearAll instead
        // deletes the queries rows itself and then vacuums.
        DebugLog.info(TAG, "Clearing user data");
        this.cacheDatabase.clearAllData();
    }

    @Override
    public final void clearAll() {
        synchronized (this) {
            SQLiteDatabase database = this.cacheDatabase.getDatabase();
            database.delete("queries", null, null);
            database.execSQL("VACUUM");
        }
    }
}
