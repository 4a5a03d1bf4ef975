/*
 * The list adapter uses each ordinal as a view type and the number of constants as the type count.
 */
package com.facebook.orca.threadview;

/**
 * The kind of a thread view row, which picks the view that shows it.
 */
public enum ThreadViewRowSource {
  MESSAGE,
  RECEIPT,
  TAIL,
  FOOTER
}
