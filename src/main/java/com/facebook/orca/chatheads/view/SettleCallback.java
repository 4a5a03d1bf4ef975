/*
 * A one-method listener interface, so it can be supplied as a lambda.
 */
package com.facebook.orca.chatheads.view;

/**
 * Hears a positioner's head come to rest at the end of a move (a chained head never does).
 */
public interface SettleCallback {
    void onSettled();
}
