/*
 * Declares an empty marker interface with no members.
 */
package com.facebook.ui.providers;

public abstract interface Marker {}
