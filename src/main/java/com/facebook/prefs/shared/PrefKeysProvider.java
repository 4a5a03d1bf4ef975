/*
 * Implementers return an immutable set of the keys they store.
 */
package com.facebook.prefs.shared;

import com.google.common.collect.ImmutableSet;

/**
 * Names preference keys that a part of the app keeps.
 */
public interface PrefKeysProvider {
  ImmutableSet<PrefKey> getPrefKeys();
}
