/*
 * Resolves a family and a style to a Typeface, sets it on a TextPaint, and simulates with fake
 * bold and skew whatever style bits the resolved face lacks.
 */
package com.facebook.ui.typeface;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.facebook.inject.Injectable;

/**
 * Picks the typeface for a style, and fakes the parts of the style that the typeface lacks.
 */
public class TypefaceHelper {
  /**
   * Returns a new helper on every call.
   */
  public static TypefaceHelper getInstance(Injectable injector) {
    return new TypefaceHelper();
  }

  /** The family's face for the style; the default family when none is given. */
  public static Typeface resolveTypeface(Typeface typeface, int style) {
    return typeface == null ? Typeface.defaultFromStyle(style) : Typeface.create(typeface, style);
  }

  /** As TextView does: bold and italic that the face has not are drawn fake. */
  public static void applyTypeface(TextPaint paint, Typeface typeface, int style) {
    Typeface resolved = resolveTypeface(typeface, style);
    paint.setTypeface(resolved);
    // These are the style bits asked for but absent from the face. Example: style BOLD_ITALIC (3)
    // on a face whose style is BOLD (1) leaves ITALIC (2), so there is no fake bold and the skew
    // is -0.25.
    int missing = style & ~resolved.getStyle();
    paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
    paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0);
  }
}
