/*
 * Holds fixed sets of two-letter language codes. LocaleAwareJoiner checks Locale.getLanguage()
 * values against these sets to choose the list separator and to decide whether a space follows it.
 */
package com.facebook.common.localejoin;

import com.google.common.collect.ImmutableSet;

public final class CjkLanguages {

  /**
   * The trailing empty array fills the varargs slot of the six-element ImmutableSet.of overload,
   * so the set holds exactly these six codes.
   */
  public static final ImmutableSet<String> cjkPlusLanguages =
      ImmutableSet.of("zh", "ja", "ko", "vi", "hu", "ro", new String[0]);

  public static final ImmutableSet<String> zhJaLanguages =
      ImmutableSet.of("zh", "ja");

  public static final ImmutableSet<String> cjkLanguages =
      ImmutableSet.of("zh", "ja", "ko");

  /**
   * Languages having ideographic comma as punctuation
   */
  public static final ImmutableSet<String> ideographicCommaLanguages =
      new ImmutableSet.Builder<String>()
          .add("zh", "ja", "ko")
          .build();

  /**
   * Languages that put no whitespace after the list separator
   */
  public static final ImmutableSet<String> noSpaceLanguages =
      ImmutableSet.of("zh", "ja", "ko");

}
