/*
 * Styles that ActiveTimeFormatter.formatLastActive chooses between; VERBOSE is its fallback.
 */
package com.facebook.orca.presence;

public enum LastActiveFormat {
  VERBOSE,
  ABBREVIATED,
  SHORT
}
