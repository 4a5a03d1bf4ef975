package com.facebook.widget.text;

import android.text.Layout;
import android.text.TextPaint;

import java.util.List;

/**
 * Makes the layout of some data's text, which may change with the room it has.
 *
 * @param <T> the data
 */
public interface VariableTextLayoutComputer<T> {
  /**
   * @param paints the paints to try, in order
   * @param heightAvail the height there is room for; negative when unlimited
   */
  Layout computeLayout(T data, List<TextPaint> paints, int width, Layout.Alignment alignment,
      int maxLines, int heightAvail);
}
