package com.facebook.inject;

/**
 * A provider built from lookups on the injector it is attached to.
 */
public abstract class AbstractAssistedProvider extends ForwardingInjector {
}
