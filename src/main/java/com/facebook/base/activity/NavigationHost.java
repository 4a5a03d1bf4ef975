package com.facebook.base.activity;

/**
 * What makes the navigations a {@link NavigationListener} hears.
 */
public class NavigationHost {
}
