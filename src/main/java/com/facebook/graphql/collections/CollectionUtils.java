package com.facebook.graphql.collections;

import com.google.common.a.fe;

import java.util.Collection;

import javax.annotation.Nullable;

public final class CollectionUtils {
    @Nullable
    public static <T> fe<T> immutableCopyOf(@Nullable Collection<T> collection) {
        if (collection == null) {
            return null;
        }
        return fe.a(collection);
    }
}
