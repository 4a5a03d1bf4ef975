package com.facebook.inject;

/**
 * A module installed by class, through {@link Binder#installLibrary}; it needs a no-arg
 * constructor.
 */
public interface LibraryModule extends Module {
}
