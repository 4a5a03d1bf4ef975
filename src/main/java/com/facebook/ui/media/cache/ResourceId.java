/*
 * Wraps an id string with value equality; fromString accepts only non-empty strings of ASCII
 * letters, digits, hyphens and underscores.
 */
package com.facebook.ui.media.cache;

import java.util.regex.Pattern;

/**
 * The name under which a cache entry's files are stored: letters, digits, '-' and '_' only.
 */
public final class ResourceId {
  private static final Pattern VALID = Pattern.compile("[A-Za-z0-9_-]+");

  public final String id;

  /**
   * Takes the string as given, without the check that fromString does.
   */
  public ResourceId(String id) {
    this.id = id;
  }

  /** Null when the text is not a valid id. */
  public static ResourceId fromString(String id) {
    // Example: "a-b_9" is accepted, while "a.b" and "" give null.
    return id != null && VALID.matcher(id).matches() ? new ResourceId(id) : null;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ResourceId && id.equals(((ResourceId) other).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }
}
