package com.facebook.user.name;

import android.content.res.Resources;
import android.text.TextUtils;

import com.facebook.StringResources;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import java.lang.Character.UnicodeBlock;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Singleton;

/**
 * Helper class that tokenizes name data
 */
public class NameHelper {
  /**
   * Lower-cased once so they compare directly with language.
   */
  private static final String JAPANESE_LANGUAGE = Locale.JAPANESE.getLanguage().toLowerCase();
  private static final String KOREAN_LANGUAGE = Locale.KOREAN.getLanguage().toLowerCase();
  private static final String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();

  /** Two-syllable Korean surnames. */
  private static final String[] KOREAN_SURNAMES = {
      "강전", "남궁", "독고", "동방", "망절",
      "사공", "서문", "선우", "소봉", "어금",
      "장곡", "제갈", "황보"
  };

  /**
   * Created lazily in getInstance and only touched under the class lock.
   */
  private static NameHelper sInstance = null;

  /**
   * Set of prefix strings that are applied before a name, stored upper case.
   */
  private final HashSet<String> namePrefixes;

  /**
   * Set of suffix strings that are applied after a name, stored upper case.
   */
  private final HashSet<String> nameSuffixes;

  /**
   * Set of prefix strings that are applied before a last name, stored upper case.
   */
  private final HashSet<String> lastNamePrefixes;

  /**
   * Set of name conjunction strings, stored upper case.
   */
  private final HashSet<String> nameConjunctions;

  /** The default locale. */
  private final Locale locale;

  /** The lower case base language for the default locale (e.g., ja in ja_JP). */
  private final String language;

  /** Maximum length of a suffix string */
  private final int maxSuffixLength;

  /**
   * @param namePrefixesString Comma separated list of acceptable name prefixes.
   * @param lastNamePrefixesString Comma separated list of acceptable last name
   *        prefixes.
   * @param nameSuffixesString Comma separated list of acceptable name suffixes.
   * @param nameConjunctions Comma separated list of name conjunctions.
   * @param locale The default locale for the name parsers
   */
  private NameHelper(String namePrefixesString, String lastNamePrefixesString,
      String nameSuffixesString, String nameConjunctions,
      Locale locale) {

    // Convert comma-separated string list to hashset
    this.locale = locale != null ? locale : Locale.getDefault();
    // The locale must be resolved first, because each set is upper-cased with it.
    this.namePrefixes = parseNameSet(namePrefixesString, this.locale);
    this.lastNamePrefixes = parseNameSet(lastNamePrefixesString, this.locale);
    this.nameSuffixes = parseNameSet(nameSuffixesString, this.locale);
    this.nameConjunctions = parseNameSet(nameConjunctions, this.locale);
    this.language = this.locale.getLanguage().toLowerCase();

    // Find the largest suffix
    int max = 0;
    // Longest entry in nameSuffixes. E.g. "JR." and "M.D." give 4, and an empty set gives 0.
    Iterator<String> iterator = this.nameSuffixes.iterator();
    while (iterator.hasNext()) {
      String suffix = iterator.next();
      int length = suffix.length();
      if (length > max) {
        max = length;
      }
    }
    this.maxSuffixLength = max;
  }

  /**
   * Detects the script of the string passed in.
   *
   * @param name string in which to detect the script
   * @return script value
   */
  public static int detectScript(String name) {
    // Results are 0 with no letters and 1 when only other letters are seen. They are 2 for CJK
    // with no Kana or Hangul after it, 4 for Kana and 5 for Hangul. The first CJK, Kana or Hangul
    // letter decides, so "Ann" followed by an ideograph gives 2.
    int script = 0;
    if (name != null) {
      int len = name.length();
      int index = 0;

      // We iterate the entire spec to figure out the script.
      while (index < len) {
        // Stepping by code point keeps supplementary characters, such as Extension B ideographs,
        // whole.
        int codePoint = Character.codePointAt(name, index);
        if (Character.isLetter(codePoint)) {
          UnicodeBlock block = Character.UnicodeBlock.of(codePoint);

          if (isCjkBlock(block)) {
            // If the first letter is CJK, look at the rest of the word for
            // Kana or Hangul characters.
            return detectScriptFrom(name, index + Character.charCount(codePoint));
          }

          if (isKanaBlock(block)) {
            return 4;
          }

          if (isHangulBlock(block)) {
            return 5;
          }

          script = 1;
        }

        index += Character.charCount(codePoint);
      }
    }
    return script;
  }

  /**
   * Detects CJK script in a part of the string (typically after a character
   * determined to be from CJK language). This is looking only for distinctive
   * scripts (Hiragana/Katakana and Hangul).
   *
   * @return script value
   */
  private static int detectScriptFrom(String name, int index) {
    int len = name.length();
    // The first Kana or Hangul letter anywhere after the CJK letter wins. E.g. an ideograph
    // followed by Hiragana gives 4.
    while (index < len) {
      int codePoint = Character.codePointAt(name, index);
      index += Character.charCount(codePoint);

      if (Character.isLetter(codePoint)) {
        UnicodeBlock block = Character.UnicodeBlock.of(codePoint);

        if (isKanaBlock(block)) {
          return 4;
        }

        if (isHangulBlock(block)) {
          return 5;
        }
      }
    }

    return 2;
  }

  /**
   * Retrieves the singleton instance
   *
   * @return The NameHelper
   */
  public static NameHelper getInstance(Injectable c) {
    synchronized (NameHelper.class) {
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
  private static NameHelper create(Injectable c) {
    // Resources and the default locale are read once, when the singleton is built.
    Resources res = c.getInstance(Resources.class);

    String namePrefixes = res.getString(StringResources.common_name_prefixes);
    String lastNamePrefixes = res.getString(StringResources.common_last_name_prefixes);
    String nameSuffixes = res.getString(StringResources.common_name_suffixes);
    String nameConjunctions = res.getString(StringResources.common_name_conjunctions);
    Locale locale = Locale.getDefault();
    return new NameHelper(namePrefixes, lastNamePrefixes, nameSuffixes,
        nameConjunctions, locale);
  }

  /**
   * Helper method to join a set of name parts.
   *
   * If only one part is set, it is returned on its own. A suffix gets a
   * trailing period appended when that form is a known suffix.
   *
   * @param prefix the prefix
   * @param family the last name
   * @param middle the middle part
   * @param given the first name
   * @param suffix the suffix
   * @param spaced if the parts are separated by spaces
   * @param comma whether to put a comma before the suffix
   * @return a normalized name string
   */
  private String joinNameParts(String prefix, String family, String middle,
      String given, String suffix, boolean spaced, boolean comma) {
    // Stays true when zero or one part is present. With none, onlyPart is null and null is
    // returned.
    boolean singlePart = true;

    // Check that values are not null
    prefix = prefix == null ? null : prefix.trim();
    family = family == null ? null : family.trim();
    middle = middle == null ? null : middle.trim();
    given = given == null ? null : given.trim();
    suffix = suffix == null ? null : suffix.trim();

    // Emptiness is tested after trimming, so a blank part counts as missing.
    boolean hasPrefix = !TextUtils.isEmpty(prefix);
    boolean hasFamily = !TextUtils.isEmpty(family);
    boolean hasMiddle = !TextUtils.isEmpty(middle);
    boolean hasGiven = !TextUtils.isEmpty(given);
    boolean hasSuffix = !TextUtils.isEmpty(suffix);

    String onlyPart = null;
    if (hasPrefix) {
      onlyPart = prefix;
    }
    if (hasFamily) {
      if (onlyPart == null) {
        onlyPart = family;
      } else {
        singlePart = false;
      }
    }
    if (hasMiddle) {
      if (onlyPart == null) {
        onlyPart = middle;
      } else {
        singlePart = false;
      }
    }
    if (hasGiven) {
      if (onlyPart == null) {
        onlyPart = given;
      } else {
        singlePart = false;
      }
    }
    if (hasSuffix) {
      if (onlyPart == null) {
        // If only suffix, add '.' to make common single character suffixes
        // more readable.
        onlyPart = appendPeriodIfAbbreviation(suffix);
      } else {
        singlePart = false;
      }
    }

    if (singlePart) {
      // Only one part is set.
      return onlyPart;
    }

    // More than one part is set, generate full name.
    StringBuilder name = new StringBuilder();
    // Prefix and family are always separated by a space, even when spaced is false. E.g. with
    // spaced false, family "Kim" and given "Minsu" give "KimMinsu", and adding prefix "Dr" gives
    // "Dr KimMinsu".
    if (hasPrefix) {
      name.append(prefix);
    }
    if (hasFamily) {
      if (hasPrefix) {
        name.append(' ');
      }
      name.append(family);
    }
    if (hasMiddle) {
      if (hasPrefix || hasFamily) {
        if (spaced) {
          name.append(' ');
        }
      }
      name.append(middle);
    }
    if (hasGiven) {
      if (hasPrefix || hasFamily || hasMiddle) {
        if (spaced) {
          name.append(' ');
        }
      }
      name.append(given);
    }
    // A lone suffix was handled above. Here it follows a comma when requested, then a space when
    // spaced.
    if (hasSuffix) {
      if (hasPrefix || hasFamily || hasMiddle || hasGiven) {
        if (comma) {
          name.append(',');
        }
        if (spaced) {
          name.append(' ');
        }
      }
      name.append(appendPeriodIfAbbreviation(suffix));
    }

    return name.toString();
  }

  /**
   * Parse a comma separated list of strings and store them in a uppercase
   * version in the hashset.
   *
   * @param commaList String with a comma separated list of strings
   * @param locale The default locale to use for string parsing
   * @return hashset with the strings
   */
  private static HashSet<String> parseNameSet(
      String commaList, Locale locale) {
    HashSet<String> nameSet = new HashSet<String>();

    if (commaList != null) {
      // split drops trailing empty strings but keeps inner ones. So " a, b,," gives "A" and "B",
      // while "a,,b" also adds "".
      String[] substrings = commaList.split(",");
      for (int i = 0; i < substrings.length; i++) {
        String prefix = substrings[i];
        prefix = prefix.trim();
        // Stored upper-cased with the helper locale, and every lookup upper-cases its probe with
        // the same locale so they match.
        prefix = prefix.toUpperCase(locale);
        nameSet.add(prefix);
      }
    }
    return nameSet;
  }

  /**
   * @param block the unicode block to analyze
   * @return true if in the Latin unicode block
   */
  private static boolean isLatinBlock(UnicodeBlock block) {
    if (block == Character.UnicodeBlock.BASIC_LATIN
        || block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT
        || block == Character.UnicodeBlock.LATIN_EXTENDED_A
        || block == Character.UnicodeBlock.LATIN_EXTENDED_B
        || block == Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL) {
      return true;
    }
    return false;
  }

  /**
   * Detects the script from the first Kana, Hangul or Latin letter of the
   * string.
   *
   * @param name string in which to detect the script
   * @return script value
   */
  public static int detectStrictScript(String name) {
    // Unlike detectScript, CJK ideographs and other letters are skipped, and Latin gives 3, not 1.
    // A result of 0 means no Kana, Hangul or Latin letter was found.
    if (name != null) {
      int len = name.length();
      int index = 0;

      // We iterate the entire spec
      while (index < len) {
        int codePoint = Character.codePointAt(name, index);
        if (Character.isLetter(codePoint)) {
          UnicodeBlock block = Character.UnicodeBlock.of(codePoint);

          if (isKanaBlock(block)) {
            return 4;
          }

          if (isHangulBlock(block)) {
            return 5;
          }

          if (isLatinBlock(block)) {
            return 3;
          }
        }

        index += Character.charCount(codePoint);
      }
    }

    return 0;
  }

  /**
   * @param block
   * @return true if in the CJK unicode block, which does not include Kana
   *         and Hangul
   */
  private static boolean isCjkBlock(UnicodeBlock block) {
    if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
      return true;
    }

    return false;
  }

  /**
   * Appends a period (.) to a string if it does not end in a period and the
   * result is in the suffix list for names.
   *
   * @param name
   * @return name with a period appended if it matches a known suffix
   */
  private String appendPeriodIfAbbreviation(String name) {
    int len = name.length();
    // The dotted form is kept only if it is a known suffix. E.g. with "JR." in the set, "jr"
    // becomes "jr.", while "md" stays "md" unless "MD." is listed. Empty and already dotted
    // strings are returned unchanged.
    if ((len != 0) && (name.charAt(len - 1) != '.')) {
      name += '.';
      String upperCase = name.toUpperCase(locale);
      if (!nameSuffixes.contains(upperCase)) {
        name = name.substring(0, len); // remove '.' again
      }
    }
    return name;
  }

  /**
   *
   * Tokenizes a full name and splits it into individual tokens, skipping a
   * leading name prefix.
   *
   * @param tokens array where the parsed name will be stored
   * @param fullName the full name
   *
   * @return the number of tokens that were parsed out of the full name
   */
  public final int splitNameTokens(String[] tokens, String fullName) {
    // tokens must hold every token kept after the prefix, at most 10 since NameTokenizer stops
    // there, or the copy throws.
    int numTokens = 0;
    if (fullName != null) {
      NameTokenizer tokenizer = new NameTokenizer(fullName);

      // Skip the first token if it is in our prefix set
      if (tokenizer.tokenIndex != tokenizer.tokenCount) {
        // Only the first token is tested, and the tokenizer has split off periods. So a prefix
        // matches only when listed without a period: "Dr. Smith" matches "DR", not "DR.".
        String token = tokenizer.tokens[tokenizer.tokenIndex].toUpperCase(locale);
        if (namePrefixes.contains(token)) {
          tokenizer.tokenIndex += 1;
        }
      }

      // Copy the remaining tokens
      for (int i = tokenizer.tokenIndex; i < tokenizer.tokenCount; i++) {
        tokens[numTokens++] = tokenizer.tokens[i];
      }
    }
    return numTokens;
  }

  /**
   * @param unicodeBlock the unicode block to analyze
   * @return true if in the Hangul unicode block
   */
  private static boolean isHangulBlock(UnicodeBlock unicodeBlock) {
    if ((unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES)
        || (unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO)
        || (unicodeBlock == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO)) {
      return true;
    }
    return false;
  }

  /**
   * @return true if in the Japanese Kana unicode block, which includes
   *         Katagana, Hiragana, and Halfand and full width Latin forms
   */
  private static boolean isKanaBlock(UnicodeBlock block) {
    // This block includes full-width Latin letters, so those make detectScript return 4.
    if (block == Character.UnicodeBlock.KATAKANA
        || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        || block == Character.UnicodeBlock.HIRAGANA) {
      return true;
    }

    return false;
  }

  /**
   * @param scriptType the script of the name
   * @return a known name type based on the script and the locale.
   */
  public final int resolveScript(int scriptType) {
    int nameType = scriptType;
    // Only 0 (no letters) and 2 (CJK without Kana or Hangul) depend on the locale, and other
    // values pass through. E.g. 2 gives 4 in "ja", 5 in "ko" and 3 elsewhere, while 0 gives 1
    // outside ja, ko and zh.
    if (scriptType == 0) {
      if (JAPANESE_LANGUAGE.equals(language)) {
        nameType = 4;
      } else if (KOREAN_LANGUAGE.equals(language)) {
        nameType = 5;
      } else if (CHINESE_LANGUAGE.equals(language)) {
        nameType = 3;
      } else {
        nameType = 1;
      }
    } else if (scriptType == 2) {
      if (JAPANESE_LANGUAGE.equals(language)) {
        nameType = 4;
      } else if (KOREAN_LANGUAGE.equals(language)) {
        nameType = 5;
      } else {
        nameType = 3;
      }
    }
    return nameType;
  }

  /**
   * Formats the name based on the part
   *
   * The order of the parts depends on the format type of the name.
   *
   * @param name the name to format
   * @return the name properly formatted for its format type
   */
  public final String formatName(FormattedName name) {
    String result = null;

    String prefix = name.prefix;
    // Types 2, 3 and 5 put the family first, unspaced, and 4 puts it first, spaced. Others go
    // given first, spaced, with a comma before the suffix. E.g. given "Minsu" and family "Kim"
    // give "KimMinsu" for 5 and "Minsu Kim" by default.
    switch (name.formatType) {
      case 2:
      case 3:
      case 5:
        result = joinNameParts(prefix, name.family, name.middle, name.given, name.suffix,
            false, false);
        break;
      case 4:
        result = joinNameParts(prefix, name.family, name.middle, name.given, name.suffix,
            true, false);
        break;
      default:
        result = joinNameParts(prefix, name.given, name.middle, name.family, name.suffix,
            true, true);
        break;
    }

    return result;
  }

  /**
   * Formats the name based on the phonetic parts
   *
   * @param name the name to format
   * @return the phonetic name
   */
  public final String formatPhoneticName(FormattedName name) {
    // Always family first with spaces and no prefix or suffix, whatever formatType holds.
    return joinNameParts(null, name.phoneticFamily, name.phoneticMiddle, name.phoneticGiven, null,
            true, false);
  }
}
