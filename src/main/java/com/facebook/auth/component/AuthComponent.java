package com.facebook.auth.component;

/**
 * A part of the app with work to do for a logged-in user.
 */
public interface AuthComponent {
}
