package com.facebook.user.name;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Uses the dictionary to lookup and split names.
 */
final class DictionaryFormatter extends NameFormatter {

  /**
   * Constructs the dictionary formatter
   */
  DictionaryFormatter(NameFormatterProvider provider) {
    super(provider);
  }

  @Override
  public final String format(String name) {
    // Check if in the dictionary
    ArrayList<IndexEntry> indexes = provider.dictionary.lookup(name);
    if ((indexes == null) || (indexes.size() <= 0)) {
      // no dictionary entries; fall back.
      return super.format(name);
    }

    // If a word is recognized, insert a space, and then add readings
    StringBuilder builder = new StringBuilder();
    // Type 2 entries add their text and a space before the reading. Other entries add only the
    // reading, spaced from earlier output. E.g. (2,"A","a") then (1,"B","b") gives "A a b".
    for (IndexEntry i : indexes) {
      if (2 == i.type) {
        if (builder.length() > 0) {
          builder.append(' ');
        }

        builder.append(i.text);
        builder.append(' ');
      } else {
        // Unrecognized segment, add a space
        if (builder.length() > 0) {
          builder.append(' ');
        }
      }

      // Add the readings
      builder.append(i.reading);
    }

    return builder.toString();
  }

  /**
   * Collects search keys built from each trailing run of dictionary segments.
   */
  @Override
  public final Iterator<String> getSearchKeys(String name) {
    // A set, so a key produced by several passes appears once, and iteration order is not defined.
    HashSet<String> result = new HashSet<String>();
    ArrayList<IndexEntry> indexes = provider.dictionary.lookup(name);

    int size = (indexes == null) ? 0 : indexes.size();
    StringBuilder builder = new StringBuilder();
    StringBuilder kanji = new StringBuilder();
    StringBuilder latin = new StringBuilder();

    // Process each segment
    for (int p = size - 1; p >= 0; p--) {
      // Walking back from the last entry, each pass adds keys for the entries from p to the end.
      // E.g. (1,"x","ab") then (2,"K","k") yields "k" and "K", then "ab k", "ab K" and "aK".
      IndexEntry i = indexes.get(p);
      if (2 == (i.type)) {
        builder.insert(0, i.text);
        // charAt(0) needs non-empty text for type 2 entries and a non-empty reading for type 1
        // entries.
        kanji.insert(0, i.text.charAt(0));
      } else if (1 == i.type) {
        if (builder.length() > 0) {
          builder.insert(0, ' ');
        }
        if (latin.length() > 0) {
          latin.insert(0, ' ');
        }
        builder.insert(0, i.reading);

        kanji.insert(0, i.reading.charAt(0));

      }

      latin.insert(0, i.reading);

      result.add(latin.toString());
      result.add(builder.toString());
      result.add(kanji.toString());
    }
    return result.iterator();
  }
}
