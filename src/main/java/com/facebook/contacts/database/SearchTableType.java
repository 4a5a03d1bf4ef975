/*
 * Names the two search tables and the path segment each one adds to the provider's base URI for
 * search URIs.
 */
package com.facebook.contacts.database;

public enum SearchTableType {
    CONTACT("search"),
    USER("userSearch");
    
    public final String searchTableContentPath;

    private SearchTableType(String searchTableContentPath) {
        this.searchTableContentPath = searchTableContentPath;
    }
}
