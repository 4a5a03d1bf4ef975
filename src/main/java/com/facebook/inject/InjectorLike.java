package com.facebook.inject;

/**
 * Anything lookups can go through: an injector or a provider attached to one.
 */
public interface InjectorLike extends Injectable {
}
