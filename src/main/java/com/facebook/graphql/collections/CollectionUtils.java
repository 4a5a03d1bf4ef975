/*
 * Copies a collection into an ImmutableList and returns null for a null collection instead of
 * failing.
 */
package com.facebook.graphql.collections;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

import javax.annotation.Nullable;

public final class CollectionUtils {
    @Nullable
    public static <T> ImmutableList<T> immutableCopyOf(@Nullable Collection<T> collection) {
        if (collection == null) {
            return null;
        }
        // Guava's copyOf rejects null elements, so a collection that contains null still throws.
        return ImmutableList.copyOf(collection);
    }
}
