package com.facebook.config.background;

/**
 * A part of the app that fetches configuration from the server now and then.
 */
public interface ConfigComponent {
}
