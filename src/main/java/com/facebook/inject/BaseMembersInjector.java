/*
 * An abstract ModuleInjector subtype that declares no members of its own.
 */
package com.facebook.inject;

public abstract class BaseMembersInjector extends ModuleInjector {
}
