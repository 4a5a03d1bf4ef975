/*
 * An abstract module type that adds nothing to AbstractModule; subclasses still implement
 * configure.
 */
package com.facebook.inject;

public abstract class AbstractLibraryModule extends AbstractModule {
}
