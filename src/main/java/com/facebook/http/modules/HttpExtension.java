package com.facebook.http.modules;

/**
 * An extension of the HTTP stack that modules may add to its set.
 */
public interface HttpExtension {
}
