/*
 * Implementations return true from requiresBodyCapture to ask for a copy of the response body.
 */
package com.facebook.http.listener.capture;

import com.facebook.http.listener.RequestListener;

/**
 * A request listener that may want a copy of each response body.
 */
public interface BodyCaptureListener extends RequestListener {
  boolean requiresBodyCapture();
}
