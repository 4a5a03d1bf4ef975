/*
 * Shows a CharSequence through a shared computer that keeps no state and builds one StaticLayout
 * per measure. setText stores the text as the view's data, which the base class lays out and also
 * uses as the content description.
 */
package com.facebook.widget.text;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.List;

/**
 * A {@link VariableTextLayoutView} of a plain text, ellipsized to the room it gets.
 */
public class SimpleVariableTextLayoutView extends VariableTextLayoutView {
  /**
   * Uses only the first paint and ignores heightAvail; text beyond maxLines ends in an ellipsis.
   */
  private static final VariableTextLayoutComputer<CharSequence> COMPUTER =
      new VariableTextLayoutComputer<CharSequence>() {
        @Override
        public Layout computeLayout(CharSequence text, List<TextPaint> paints, int width,
            Layout.Alignment alignment, int maxLines, int heightAvail) {
          // Null text becomes an empty layout, so the base class still gets a layout and a height.
          CharSequence shown = text == null ? "" : text;
          return StaticLayout.Builder.obtain(shown, 0, shown.length(), paints.get(0), width)
              .setAlignment(alignment)
              .setMaxLines(maxLines)
              .setEllipsize(TextUtils.TruncateAt.END)
              .build();
        }
      };

  public SimpleVariableTextLayoutView(Context context) {
    super(context);
  }

  public SimpleVariableTextLayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setText(CharSequence text) {
    setData(text);
  }

  @Override
  protected CharSequence getTextForData(Object data) {
    // The data must be a CharSequence or null; the cast throws for anything else.
    return (CharSequence) data;
  }

  @Override
  protected VariableTextLayoutComputer getVariableTextLayoutComputer() {
    return COMPUTER;
  }
}
