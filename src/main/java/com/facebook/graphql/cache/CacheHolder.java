/*
 * Declares an empty final class with no members or behavior.
 */
package com.facebook.graphql.cache;

public final class CacheHolder {
}
