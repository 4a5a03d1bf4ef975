/*
 * Holds a parsed name copied from a NameBuilder. The full name and the phonetic name are built at
 * construction by space-joining only the non-empty parts.
 */
package com.facebook.user.name;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

/**
 * A parsed name, as {@link NameBuilder} builds it: its given and family parts, their phonetic
 * forms, and the whole name and the whole phonetic name joined from the parts that are set.
 */
public final class NameSpec {
  private static final Joiner SPACE_JOINER = Joiner.on(' ').skipNulls();

  final String given;
  final String family;
  final String phoneticGiven;
  final String phoneticFamily;
  final String phoneticName;
  final String name;

  NameSpec(NameBuilder builder) {
    given = builder.given;
    family = builder.family;
    // The builder has no phonetic given name.
    phoneticGiven = null;
    phoneticFamily = builder.phoneticFamily;
    // Family comes before given here; since phoneticGiven is always null, the result is just the
    // phonetic family, or null.
    phoneticName = join(phoneticFamily, phoneticGiven);
    name = join(builder.prefix, given, builder.middle, family, builder.suffix);
  }

  /**
   * Turns empty parts into null so the joiner skips them, and returns null instead of an empty
   * string when nothing is left; join("", "Li", null) gives "Li".
   */
  private static String join(String... parts) {
    for (int i = 0; i < parts.length; i++) {
      parts[i] = Strings.emptyToNull(parts[i]);
    }
    return Strings.emptyToNull(SPACE_JOINER.join(parts));
  }
}
