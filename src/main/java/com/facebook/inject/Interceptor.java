package com.facebook.inject;

/**
 * Marker for the interceptors a binder may hold, keyed by annotation.
 */
public interface Interceptor {
}
