/*
 * Turns a name into a search key. A null name becomes empty, and every code point that is not a
 * letter or digit is dropped. The remaining text becomes a collation key from the injected
 * collator, and the key's bytes are encoded as a string. The collator is fetched from its provider
 * on each normalize call.
 */
package com.facebook.user.name;

import com.facebook.common.encoding.ByteArrayEncoder;
import com.facebook.common.locale.ForPrimaryCanonicalDecomposition;
import com.facebook.common.text.CodePointIterator;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.Injectable;
import com.google.common.base.Strings;

import java.text.Collator;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Normalizes names with unicode collators.
 */
public final class CollatorNameNormalizer implements NameNormalizer {
  private final Provider<Collator> collator;

  @Inject
  public CollatorNameNormalizer(
      @ForPrimaryCanonicalDecomposition Provider<Collator> collator) {
    Tracer tracer = Tracer.start("NameNormalizer::_construct");
    this.collator = collator;
    tracer.stop();
  }

  /**
   * Creates a new instance of this class
   *
   * @return The new instance
   */
  public static CollatorNameNormalizer getInstance(Injectable c) {
    return create(c);
  }

  private static CollatorNameNormalizer create(Injectable c) {
    Provider<Collator> collator = c.getProvider(Collator.class, ForPrimaryCanonicalDecomposition.class);
    return new CollatorNameNormalizer(collator);
  }

  @Override
  public final String normalize(String original) {
    String strippedOriginal = stripNonLetterOrDigit(Strings.nullToEmpty(original));
    return ByteArrayEncoder.encode(
        collator.get().getCollationKey(strippedOriginal).toByteArray());
  }

  private static String stripNonLetterOrDigit(String str) {
    // The array is sized by char count, which is always enough because every code point takes at
    // least one char; for example, "A-b" keeps 2 of 3.
    int[] result = new int[str.length()];
    int outpos = 0;
    CodePointIterator iter = CodePointIterator.of(str);
    while (iter.hasNext()) {
      int codepoint = iter.nextCodePoint();
      if (Character.isLetterOrDigit(codepoint)) {
        result[outpos++] = codepoint;
      }
    }
    // Equal counts mean every char was a kept single-char code point, so the input is returned
    // unchanged.
    if (outpos != result.length) {
      return new String(result, 0, outpos);
    }
    return str;
  }
}
