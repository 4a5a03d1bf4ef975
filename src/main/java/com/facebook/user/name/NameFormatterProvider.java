package com.facebook.user.name;

import android.annotation.SuppressLint;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single provider to get the right name formatter for a given nameType and
 * locale
 */
@SuppressLint("UseSparseArrays")
public class NameFormatterProvider {
  /**
   * Lower-cased once so they compare directly with language, which detectLanguage also
   * lower-cases.
   */
  private static final String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();
  private static final String JAPANESE_LANGUAGE = Locale.JAPANESE.getLanguage().toLowerCase();
  private static final String KOREAN_LANGUAGE = Locale.KOREAN.getLanguage().toLowerCase();

  /**
   * Created lazily in getInstance and only read or written under the class lock.
   */
  private static NameFormatterProvider sInstance = null;

  /** The current language code. */
  private String language;

  /** The dictionary. */
  final SearchIndex dictionary;

  /** Cache for formatters. */
  private HashMap<Integer, NameFormatter> formatters = new HashMap<Integer, NameFormatter>();

  /** The default name formatter. */
  private NameFormatter defaultFormatter = new NameFormatter(this);

  @Inject
  public NameFormatterProvider(SearchIndex dictionary) {
    this.dictionary = dictionary;
    // The language is read only here, so a later change of the default locale is not seen by this
    // instance.
    detectLanguage();
  }

  /**
   * Adjusts the name type for the current language: name type 2 falls back to
   * 3 unless the language is Japanese or Korean.
   *
   * @param nameType the name type
   * @return the adjusted name type
   */
  private int adjustType(int nameType) {
    switch (nameType) {
    // Case 2 has no break. For Japanese or Korean it leaves the switch and 2 is returned, and any
    // other type is returned unchanged. E.g. in a "zh" or "en" locale, 2 becomes 3.
    case 2:
      if (!JAPANESE_LANGUAGE.equals(language) && !KOREAN_LANGUAGE.equals(language)) {
        return 3;
      }
    }
    return nameType;
  }
  /**
   * Retrieves the singleton instance
   *
   * @return The NameFormatterProvider
   */
  public static NameFormatterProvider getInstance(Injectable c) {
    // Holding the class lock means at most one instance is built. Scopes are entered in order and
    // exited in reverse in finally blocks, so a failing create leaves neither scope open and
    // sInstance still null.
    synchronized (NameFormatterProvider.class) {
      if (sInstance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = c.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            sInstance = create(c.getInjector());
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return sInstance;
  }

  /**
   * Initializes the service
   */
  private static NameFormatterProvider create(Injectable c) {
    SearchIndex dictionary = SearchIndex.getInstance(c);
    return new NameFormatterProvider(dictionary);
  }

  /**
   * Chooses the appropriate formatter to use given the currently configured
   * location and name type.
   *
   * @param nameType
   * @return formatter
   */
  private NameFormatter selectFormatter(Integer nameType) {
    int integerType = nameType.intValue();
    nameType = adjustType(integerType);
    // This tests the caller's original type, so in Chinese both 1 and 2 end up as 3.
    // formatSearchKey does not apply this rule, so for type 1 the two public methods can pick
    // different formatters.
    if (CHINESE_LANGUAGE.equals(language) && integerType == 1) {
      nameType = 3;
    }
    return getFormatter(nameType);
  }

  /**
   * Update our internal record of the language to use.
   */
  private void detectLanguage() {
    language = Locale.getDefault().getLanguage().toLowerCase();
  }

  /**
   * Retrieves a formatter for the given nameType
   *
   * @param nameType name type
   *
   * @return formatter the formatter, never null
   */
  private NameFormatter getFormatter(Integer nameType) {
    NameFormatter formatter;
    // formatters is a plain HashMap, so reads and writes stay under this lock. Only type 3 is ever
    // cached, as a DictionaryFormatter, and every other type gets the shared default.
    synchronized (this) {
      formatter = formatters.get(nameType);
      if ((formatter == null) && (nameType.intValue() == 3)) {
        formatter = new DictionaryFormatter(this);
        formatters.put(nameType, formatter);
      }
      if (formatter == null) {
        formatter = defaultFormatter;
      }
    }
    return formatter;
  }

  /**
   * Retrieves the formatter for the given nametype.
   *
   * @param nameType the name type
   * @return formatter
   */
  private NameFormatter getFormatterForType(Integer nameType) {
    nameType = adjustType(nameType.intValue());
    return getFormatter(nameType);
  }

  /**
   * Formats a name for a search index given a name type.
   *
   * @param name the name
   * @param nameType the name type
   * @return parsed name for search index
   */
  public final String formatSearchKey(String name, int nameType) {
    return getFormatterForType(Integer.valueOf(nameType)).format(name);
  }

  /**
   * Retrieves an iterator of search keys for a given user-entered name and name type
   *
   * @param query the user-entered value that we want to find search keys for
   * @return an iterator over the set of search keys that indicate partial matches for the query
   */
  public final Iterator<String> getSearchKeys(String query, int nameType) {
    // Null when the default formatter is selected, since it has no search keys.
    return selectFormatter(Integer.valueOf(nameType)).getSearchKeys(query);
  }
}
