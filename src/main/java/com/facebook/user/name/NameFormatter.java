package com.facebook.user.name;

import java.util.Iterator;

/**
 * Default formatter for names, which returns names unchanged.
 */
public class NameFormatter {

  /** The name formatter provider. */
  final NameFormatterProvider provider;

  /**
   * Constructs the formatter.
   *
   */
  public NameFormatter(NameFormatterProvider provider) {
    this.provider = provider;
  }

  /**
   * Formats the name for display. The default returns the name unchanged.
   *
   * @param name the name
   * @return a string representing the name for display
   */
  public String format(String name) {
    // Subclasses override both methods. An instance of this class also serves as the fallback for
    // every name type without its own formatter.
    return name;
  }

  /**
   * Returns the set of strings that could possibly match this query. The default returns null.
   *
   * @param name the user entered value to find search keys for
   */
  public Iterator<String> getSearchKeys(String name) {
    // Null rather than an empty iterator, and NameFormatterProvider.getSearchKeys hands it
    // straight to its caller.
    return null;
  }
}
