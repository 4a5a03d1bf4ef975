package com.facebook.orca.contacts.picker;

/**
 * Marker type for invite callbacks. It declares no methods.
 */
public interface InviteListener {
}
