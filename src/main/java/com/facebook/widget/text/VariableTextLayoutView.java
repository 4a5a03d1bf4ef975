/*
 * Holds one data object and one paint; each measure asks the subclass's computer for a fresh
 * Layout sized to the spec, and keeps it for drawing and getLayout. setData drops the layout and
 * asks for a new measure and draw, so a change shows only after the next measure. Padding is taken
 * off before the layout is made and added back for the measured size.
 */
package com.facebook.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.R;
import com.facebook.common.util.SizeUtil;
import com.google.common.collect.ImmutableList;

/**
 * Draws the layout that its computer makes of the data for the room the view gets. Attributes:
 * android:textSize, android:textColor and android:maxLines (1 when unset).
 */
public abstract class VariableTextLayoutView extends View {
  private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  private final int maxLines;
  private Object data;
  private Layout layout;

  public VariableTextLayoutView(Context context) {
    this(context, null);
  }

  public VariableTextLayoutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VariableTextLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read only here, so maxLines is fixed for the view's life; only the colour can
    // change later, through setTextColor.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VariableTextLayoutView);
    paint.setTextSize(a.getDimension(R.styleable.VariableTextLayoutView_android_textSize,
        SizeUtil.getDefaultTextSize(context)));
    paint.setColor(a.getColor(R.styleable.VariableTextLayoutView_android_textColor, Color.BLACK));
    maxLines = a.getInt(R.styleable.VariableTextLayoutView_android_maxLines, 1);
    // The TypedArray goes back to its pool once all values are read.
    a.recycle();
  }

  /** The text that stands for the data, read out for accessibility. */
  protected abstract CharSequence getTextForData(Object data);

  protected abstract VariableTextLayoutComputer getVariableTextLayoutComputer();

  public void setData(Object data) {
    this.data = data;
    // The content description follows the data at once, before any measure.
    setContentDescription(getTextForData(data));
    layout = null;
    requestLayout();
    invalidate();
  }

  public void setTextColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  /** The layout made at the last measure; null before the first. */
  public Layout getLayout() {
    return layout;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With no width limit a very large width is passed, so lines break only at newlines and
    // maxLines, not at the view's width.
    int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE / 2
        : MeasureSpec.getSize(widthMeasureSpec);
    // -1 tells the computer that the height is unlimited.
    int heightAvail = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? -1
        : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    // Padding wider than the view leaves a width of 0, not a negative one.
    int textWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
    layout = getVariableTextLayoutComputer().computeLayout(data, ImmutableList.of(paint),
        textWidth, Layout.Alignment.ALIGN_NORMAL, maxLines, heightAvail);
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      float widest = 0;
      for (int line = 0; line < layout.getLineCount(); line++) {
        widest = Math.max(widest, layout.getLineWidth(line));
      }
      width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
    }
    int height = layout.getHeight() + getPaddingTop() + getPaddingBottom();
    // resolveSize keeps the text height when it fits under an AT_MOST limit, caps it at the limit
    // otherwise, and takes the given size under EXACTLY.
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (layout != null) {
      canvas.save();
      // Matches the padding taken off in onMeasure.
      canvas.translate(getPaddingLeft(), getPaddingTop());
      layout.draw(canvas);
      canvas.restore();
    }
  }
}
