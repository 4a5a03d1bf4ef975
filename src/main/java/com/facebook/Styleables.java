/*
 * Mirrors three styleable attribute sets and their indexes from R.styleable, for
 * MultilineEllipsizeTextView, ListView and UserTileView.
 */
package com.facebook;

/**
 * The styleable attribute sets the views read, under the names of com.facebook.R.styleable.
 */
public final class Styleables {
  /**
   * The int[] is the set to pass to obtainStyledAttributes. The int fields are indexes into the
   * returned TypedArray, not attribute ids, so MultilineEllipsizeTextView_maxLines picks a slot in
   * that array. The field shares the R.styleable array object rather than copying it, so writing
   * into it would change it for every reader.
   */
  public static final int[] MultilineEllipsizeTextView = R.styleable.MultilineEllipsizeTextView;
  /**
   * These names drop the android_ found in their sources. The attributes are the framework's own,
   * such as android:maxLines, declared inside this set.
   */
  public static final int MultilineEllipsizeTextView_includeFontPadding =
      R.styleable.MultilineEllipsizeTextView_android_includeFontPadding;
  public static final int MultilineEllipsizeTextView_maxLines =
      R.styleable.MultilineEllipsizeTextView_android_maxLines;
  public static final int MultilineEllipsizeTextView_maxWidth =
      R.styleable.MultilineEllipsizeTextView_android_maxWidth;
  public static final int MultilineEllipsizeTextView_minHeight =
      R.styleable.MultilineEllipsizeTextView_android_minHeight;
  public static final int MultilineEllipsizeTextView_minLines =
      R.styleable.MultilineEllipsizeTextView_android_minLines;
  public static final int MultilineEllipsizeTextView_shadowColor =
      R.styleable.MultilineEllipsizeTextView_android_shadowColor;
  public static final int MultilineEllipsizeTextView_shadowDx =
      R.styleable.MultilineEllipsizeTextView_android_shadowDx;
  public static final int MultilineEllipsizeTextView_shadowDy =
      R.styleable.MultilineEllipsizeTextView_android_shadowDy;
  public static final int MultilineEllipsizeTextView_shadowRadius =
      R.styleable.MultilineEllipsizeTextView_android_shadowRadius;
  public static final int MultilineEllipsizeTextView_textColor =
      R.styleable.MultilineEllipsizeTextView_android_textColor;
  public static final int MultilineEllipsizeTextView_textSize =
      R.styleable.MultilineEllipsizeTextView_android_textSize;
  public static final int MultilineEllipsizeTextView_textStyle =
      R.styleable.MultilineEllipsizeTextView_android_textStyle;
  public static final int MultilineEllipsizeTextView_typeface =
      R.styleable.MultilineEllipsizeTextView_android_typeface;
  /**
   * The ListView and UserTileView indexes belong only to their own arrays; using one with the
   * other's TypedArray reads the wrong slot.
   */
  public static final int[] ListView = R.styleable.ListView;
  public static final int ListView_longpressSelectorColor = R.styleable.ListView_longpressSelectorColor;
  public static final int ListView_selectorColor = R.styleable.ListView_selectorColor;
  public static final int[] UserTileView = R.styleable.UserTileView;
  public static final int UserTileView_tileSize = R.styleable.UserTileView_tileSize;

  private Styleables() {
  }
}
