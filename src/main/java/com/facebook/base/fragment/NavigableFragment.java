package com.facebook.base.fragment;

/**
 * A fragment that a {@link NavigationIntentBuilder} intent can show.
 */
public interface NavigableFragment {
}
