/*
 * Immutable segment made of a type code, its text and its reading; SearchIndex gives type 1 runs a
 * reading equal to their text.
 */
package com.facebook.user.name;

/**
 * One segment of a name as {@link SearchIndex} reads it: a dictionary word (type 2) with its
 * reading, or a run of other letters (type 1) read as it is written.
 */
final class IndexEntry {
  final int type;
  final String text;
  final String reading;

  IndexEntry(int type, String text, String reading) {
    this.type = type;
    this.text = text;
    this.reading = reading;
  }
}
