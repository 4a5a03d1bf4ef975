package com.facebook.common.plugins;

/**
 * A part of the app that adds itself to the set of plugins its module binds.
 */
public interface Plugin {
}
