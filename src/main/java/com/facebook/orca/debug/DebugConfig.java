package com.facebook.orca.debug;

/**
 * The debugging configuration of the messaging app, which the internal settings hold; no setting
 * is read from it yet.
 */
public class DebugConfig {
}
