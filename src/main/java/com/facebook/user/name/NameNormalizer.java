package com.facebook.user.name;

/**
 * Normalizes names so that they are easier to search
 */
public interface NameNormalizer {
  /**
   * @return A copy of {@code original} that has been normalized. Two different strings with
   *     slightly different formatting accents etc (but same letters) will normalize to the same
   *     string
   */
  public String normalize(String original);
}
