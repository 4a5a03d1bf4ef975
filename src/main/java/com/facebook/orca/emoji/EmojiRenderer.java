/*
 * Walks a Spannable one code point at a time and gives each emoji an AbsoluteSizeSpan of the
 * requested size.
 */
package com.facebook.orca.emoji;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * Sizes the emoji in a text to the text around them.
 */
public class EmojiRenderer {
  public static Provider<EmojiRenderer> getProvider(Injectable injector) {
    // The injector is unused; each get() makes a new renderer.
    return EmojiRenderer::new;
  }

  /** Gives each emoji (a symbol outside the basic plane, or a misc symbol) the size in pixels. */
  public void addEmojiSpans(Spannable text, int textSize) {
    // Stepping by Character.charCount keeps a surrogate pair together. U+1F600 takes two chars, so
    // its span covers i to i + 2.
    for (int i = 0; i < text.length(); ) {
      int codePoint = Character.codePointAt(text, i);
      int end = i + Character.charCount(codePoint);
      if (isEmoji(codePoint)) {
        text.setSpan(new AbsoluteSizeSpan(textSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      i = end;
    }
  }

  private static boolean isEmoji(int codePoint) {
    // Both tests must hold, so a letter inside those ranges is skipped, and so is an OTHER_SYMBOL
    // below 0x2600.
    return Character.getType(codePoint) == Character.OTHER_SYMBOL
        && (codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF));
  }
}
