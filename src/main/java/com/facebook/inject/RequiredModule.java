package com.facebook.inject;

/**
 * A module installed as an instance, through {@link Binder#installModule}.
 */
public interface RequiredModule extends Module {
}
