/*
 * Value type over a path string: equality and hashing follow the string, so two keys built
 * separately for the same path find the same preference.
 */
package com.facebook.prefs.shared;

/**
 * The key of a shared preference: a path, extended one part at a time.
 */
public final class PrefKey {
  private final String path;

  public PrefKey(String path) {
    this.path = path;
  }

  public PrefKey extend(String part) {
    // Concatenation adds no separator: "/" extended by "fb_android/" gives "/fb_android/", so each
    // part carries its own slash.
    return new PrefKey(path + part);
  }

  /** The key's path, under which the preference is stored. */
  public String getKey() {
    return path;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PrefKey && path.equals(((PrefKey) other).path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
