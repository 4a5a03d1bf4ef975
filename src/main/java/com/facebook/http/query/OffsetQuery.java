/*
 * Last builder stage, after OFFSET; no further clause methods are public.
 */
package com.facebook.http.query;

public final class OffsetQuery extends Query {
  OffsetQuery(Query copyFrom) {
    super(copyFrom);
  }
}
