package com.facebook.inject;

import javax.inject.Provider;

/**
 * A provider that looks its collaborators up through the injector it is attached to.
 */
public interface Lookup<T> extends Provider<T>, InjectorLike {
}
