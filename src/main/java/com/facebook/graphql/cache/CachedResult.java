/*
 * Holds one cache hit as final fields: the stored timestamp, the params and the value.
 */
package com.facebook.graphql.cache;

public final class CachedResult<VALUE, PARAMS> {
    public final long timestamp;
    public final PARAMS params;
    public final VALUE value;

    public CachedResult(long timestamp, PARAMS params, VALUE value) {
        this.timestamp = timestamp;
        this.params = params;
        this.value = value;
    }
}
