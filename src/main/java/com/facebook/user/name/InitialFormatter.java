package com.facebook.user.name;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.base.Strings;

import java.text.BreakIterator;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Contains logic for formatting the initial of a name
 */
public class InitialFormatter {
  /**
   * Created lazily in getInstance and only touched under the class lock.
   */
  private static InitialFormatter sInstance = null;

  private final NameFormatterProvider formatterProvider;
  private final NameHelper helper;

  @Inject
  public InitialFormatter(
      NameFormatterProvider formatterProvider,
      NameHelper helper) {
    this.formatterProvider = formatterProvider;
    this.helper = helper;
  }

  /**
   * Gets the singleton instance of this class
   *
   * @return The singleton instance
   */
  public static InitialFormatter getInstance(Injectable c) {
    synchronized (InitialFormatter.class) {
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

  private static InitialFormatter create(Injectable c) {
    // Dependencies come from their own singletons, so this formatter shares them with their other
    // callers.
    return new InitialFormatter(NameFormatterProvider.getInstance(c), NameHelper.getInstance(c));
  }

  /**
   * Formats the full name part of the {@code NameSpec}. This function uses the
   * phonetic parts when the spec has a phonetic name, and the recognized parts
   * otherwise.
   *
   * @param nameSpec spec for which to format the name
   */
  private String formatFullName(NameSpec nameSpec) {
    // Only given, family and the phonetic given and family are copied. Prefix, middle, suffix and
    // phonetic middle stay null and never reach the initial.
    FormattedName formatted = new FormattedName();
    formatted.given = nameSpec.given;
    formatted.family = nameSpec.family;
    formatted.formatType = 0;
    formatted.phoneticGiven = nameSpec.phoneticGiven;
    formatted.phoneticFamily = nameSpec.phoneticFamily;
    formatted.script = 0;

    String result;
    String searchKey = null;
    // A phonetic name takes priority: its strict script is recorded, formatType stays 0 and no
    // search key is derived.
    if (!Strings.isNullOrEmpty(nameSpec.phoneticName)) {
      formatted.script = NameHelper.detectStrictScript(nameSpec.phoneticName);

      result = helper.formatPhoneticName(formatted);
    } else {
      // The script comes from nameSpec.name, not from the given and family parts being joined.
      // E.g. a name of CJK ideographs only, in an "en" locale, resolves to 3.
      formatted.formatType = helper.resolveScript(NameHelper.detectScript(nameSpec.name));
      result = helper.formatName(formatted);

      // Both types pass through the provider, and any other type keeps the joined name.
      if (formatted.formatType == 3) {
        searchKey = formatterProvider.formatSearchKey(result, formatted.formatType);
      } else if (formatted.formatType == 2) {
        searchKey = formatterProvider.formatSearchKey(result, formatted.formatType);
      }
    }

    if (searchKey == null) {
      return result;
    }

    return searchKey;
  }

  /**
   * Gets the initial of a user's name, which is a character or word used to
   * represent a user.  The initial generally is not a full name, but some characters
   * from the name that can be used to compose a simple picture of a user.
   *
   * @param name the spec to get initial for
   */
  public final String formatInitial(NameSpec name) {
    String result = formatFullName(name);

    // joinNameParts returns null when every part is missing or blank, so such a spec has no
    // initial.
    if (result == null) {
      return null;
    }

    // Character breaks keep a surrogate pair, or a base letter with its combining marks, together.
    // An empty result would make next() return DONE and substring throw.
    BreakIterator breakIterator = BreakIterator.getCharacterInstance();
    breakIterator.setText(result);

    return result.substring(breakIterator.first(), breakIterator.next());
  }
}
