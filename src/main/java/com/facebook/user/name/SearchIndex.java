/*
 * Splits a name into ordered segments. Each Han code point becomes its own type-2 entry, with an
 * ICU transliteration as its reading. Each whitespace-separated run of other code points becomes a
 * type-1 entry, read as written. One lazily created instance serves all callers.
 */
package com.facebook.user.name;

import android.icu.text.Transliterator;

import com.facebook.common.text.CodePointIterator;
import com.facebook.inject.Injectable;

import java.util.ArrayList;

import javax.inject.Singleton;

/**
 * The dictionary of name readings: splits a name into its Chinese characters, each a dictionary
 * word with its pinyin reading (ICU's Han to Latin transliteration), and the runs of other letters
 * between them, each read as it is written. Spaces only separate runs.
 */
@Singleton
public class SearchIndex {
  private static SearchIndex sInstance;

  private final Transliterator hanToPinyin =
      Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Lower");

  /**
   * Synchronized, so concurrent first calls still build only one instance.
   */
  public static synchronized SearchIndex getInstance(Injectable c) {
    if (sInstance == null) {
      sInstance = new SearchIndex();
    }
    return sInstance;
  }

  /** The segments of {@code name} in order; an empty list for a name with no letters. */
  public ArrayList<IndexEntry> lookup(String name) {
    ArrayList<IndexEntry> entries = new ArrayList<IndexEntry>();
    StringBuilder run = new StringBuilder();
    CodePointIterator iterator = CodePointIterator.of(name);
    while (iterator.hasNext()) {
      int codePoint = iterator.nextCodePoint();
      if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
        // Flushes the pending run first so segments keep their order: "Li王" gives (1, Li) and then
        // (2, 王).
        addRun(entries, run);
        String text = new String(Character.toChars(codePoint));
        String reading;
        // The transliterator belongs to the one shared instance, so calls on it are serialized
        // across threads.
        synchronized (hanToPinyin) {
          reading = hanToPinyin.transliterate(text);
        }
        entries.add(new IndexEntry(2, text, reading));
      } else if (Character.isWhitespace(codePoint)) {
        addRun(entries, run);
      } else {
        run.appendCodePoint(codePoint);
      }
    }
    // Flushes a run that reaches the end of the name; whitespace on its own never makes an entry,
    // so a blank name yields an empty list.
    addRun(entries, run);
    return entries;
  }

  private static void addRun(ArrayList<IndexEntry> entries, StringBuilder run) {
    if (run.length() > 0) {
      entries.add(new IndexEntry(1, run.toString(), run.toString()));
      run.setLength(0);
    }
  }
}
