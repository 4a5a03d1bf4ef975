/*
 * Returns an ImmutableSet, so the names have no duplicates and callers cannot change them.
 */
package com.facebook.gk;

import com.google.common.collect.ImmutableSet;

/**
 * Names gatekeepers whose values the app reads; the set of these is every gatekeeper the app
 * knows.
 */
public interface GatekeeperSetProvider {
  ImmutableSet<String> getNames();
}
