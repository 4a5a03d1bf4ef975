/*
 * Kinds of matching a contact search can request; their constant names are written into search
 * URIs.
 */
package com.facebook.contacts.database;

public enum ContactSearchMatchType {
    NAME,
    PHONE_E164,
    PHONE_NATIONAL,
    PHONE_LOCAL;
}
