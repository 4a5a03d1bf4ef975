/*
 * An abstract module type with no members beyond those of AbstractModule.
 */
package com.facebook.inject;

public abstract class BaseModule extends AbstractModule {
}
