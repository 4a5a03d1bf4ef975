/*
 * Orders strings longest first for the search indexer's sort; e.g. ab against abcd gives 4 - 2 =
 * 2, which places abcd first, while equal lengths compare as 0.
 */
package com.facebook.contacts.database;

import java.util.Comparator;

final class LengthDescendingComparator implements Comparator {
    final ContactSearchIndexer indexer;

    LengthDescendingComparator(ContactSearchIndexer indexer) {
        this.indexer = indexer;
    }

    private static int compare(String s1, String s2) {
        return s2.length() - s1.length();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compare((String) o1, (String) o2);
    }
}
