/*
 * Draws text in at most maxLines lines, cutting off the last line with an ellipsis and padding to
 * at least minLines lines. splitLines lays the text out at the available width and copies each
 * line's characters; buildLayout joins them with newlines into a StaticLayout that truncates at
 * the end. Two layouts are cached: measureLayout for the width offered in onMeasure, capped by
 * maxWidth and reused while that width stays the same, and drawLayout, built lazily in onDraw at
 * the view's real width. Setters that change geometry call resetLayout to drop both and request
 * layout and redraw, and textPaint is rebuilt lazily from the style fields after typeface or size
 * changes.
 */
package com.facebook.orca.common.ui.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.Styleables;
import com.facebook.common.util.SizeUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.FbInjector;
import com.facebook.ui.typeface.TypefaceHelper;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class MultilineEllipsizeTextView extends View
{
  private static final Class<?> TAG = MultilineEllipsizeTextView.class;
  private final TypefaceHelper typefaceHelper;
  private Typeface typeface;
  private int textStyle;
  private float textSize;
  private boolean includeFontPadding;
  private float shadowDx;
  private float shadowDy;
  private float shadowRadius;
  private int shadowColor;
  private CharSequence text;
  private TextPaint textPaint;
  /**
   * Built for getWidth() when drawing; null until the next draw after any reset.
   */
  private EllipsizedLayout drawLayout;
  private EllipsizedLayout measureLayout;
  /**
   * Width measureLayout was built for; -1 forces a rebuild on the next measure.
   */
  private int measureLayoutWidth = -1;
  private int textColor;
  private int minLines;
  private int maxLines;
  /**
   * Caps the width used to build measureLayout; the attribute default Integer.MAX_VALUE means no
   * cap.
   */
  private int maxWidth;
  /**
   * Floor for the measured height, applied before the spec limits.
   */
  private int minHeight;

  public MultilineEllipsizeTextView(Context context)
  {
    this(context, null);
  }

  public MultilineEllipsizeTextView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MultilineEllipsizeTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.typefaceHelper = ((TypefaceHelper)TypefaceHelper.getInstance(FbInjector.get(context)));
    TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.MultilineEllipsizeTextView, defStyle, 0);
    this.textColor = attributes.getColor(Styleables.MultilineEllipsizeTextView_textColor, Color.rgb(0, 0, 0));
    // -1 marks a missing attribute and is swapped for the platform default size at the end of the
    // constructor.
    this.textSize = attributes.getDimensionPixelSize(Styleables.MultilineEllipsizeTextView_textSize, -1);
    this.minLines = attributes.getInteger(Styleables.MultilineEllipsizeTextView_minLines, 1);
    this.maxLines = attributes.getInteger(Styleables.MultilineEllipsizeTextView_maxLines, 2);
    this.maxWidth = attributes.getDimensionPixelSize(Styleables.MultilineEllipsizeTextView_maxWidth, 2147483647);
    this.minHeight = attributes.getDimensionPixelSize(Styleables.MultilineEllipsizeTextView_minHeight, 0);
    this.includeFontPadding = attributes.getBoolean(Styleables.MultilineEllipsizeTextView_includeFontPadding, false);
    this.shadowDx = attributes.getFloat(Styleables.MultilineEllipsizeTextView_shadowDx, 0.0F);
    this.shadowDy = attributes.getFloat(Styleables.MultilineEllipsizeTextView_shadowDy, 0.0F);
    this.shadowRadius = attributes.getFloat(Styleables.MultilineEllipsizeTextView_shadowRadius, 0.0F);
    this.shadowColor = attributes.getInt(Styleables.MultilineEllipsizeTextView_shadowColor, 0);
    int style = attributes.getInteger(Styleables.MultilineEllipsizeTextView_textStyle, 0);
    // Default index -1 matches none of the switch cases, so no base typeface is picked and only
    // the style is applied.
    setTypefaceFromAttrs(attributes.getInt(Styleables.MultilineEllipsizeTextView_typeface, -1), style);
    // Recycled only after every attribute has been read.
    attributes.recycle();
    if (this.textSize == -1.0F)
      this.textSize = SizeUtil.getDefaultTextSize(context);
  }

  // Returns the paragraph direction shared by all lines, or 0 if the lines differ.
  private static int getTextDirection(Layout layout)
  {
    // direction starts at 1, so a layout with no lines reports left-to-right.
    boolean uniform = true;
    int direction = 1;
    for (int line = 0; line < layout.getLineCount(); line++)
    {
      int paragraphDirection = layout.getParagraphDirection(line);
      if (line == 0)
      {
        direction = paragraphDirection;
      }
      else if (direction != paragraphDirection)
      {
        uniform = false;
        break;
      }
    }
    if (uniform)
      return direction;
    return 0;
  }

  private int measureWidth(Layout layout, int measureSpec)
  {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    float maxLineWidth = 0.0F;
    for (int line = 0; line < layout.getLineCount(); line++)
      maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(line));
    int width = (int)(Math.ceil(maxLineWidth) + getPaddingLeft() + getPaddingRight());
    if (mode == -2147483648)
      return Math.min(width, size);
    if (mode == 0)
      return width;
    return size;
  }

  private StaticLayout buildLayout(EllipsizedLines lines, TextPaint paint, int width)
  {
    if (lines == null)
      return null;
    // Each line is cleaned and joined with a newline so the new layout breaks exactly where
    // splitLines did.
    SpannableStringBuilder builder = new SpannableStringBuilder();
    boolean first = true;
    for (CharSequence line : (List<CharSequence>)lines.lines)
    {
      if (!first)
        builder.append("\n");
      builder.append(StringUtil.clean(line));
      first = false;
    }
    // Mixed-direction text is laid out wider so only the explicit ellipsize width truncates it.
    int outerWidth;
    // As coded, uniform-direction text (direction nonzero) gets an outer width of 16384 so each
    // joined line stays on one layout line and only the ellipsize width shortens it;
    // mixed-direction text (0) uses the real width.
    if (lines.direction == 0)
      outerWidth = width;
    else
      outerWidth = 16384;
    return new StaticLayout(builder, 0, builder.length(), paint, outerWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, this.includeFontPadding, TextUtils.TruncateAt.END, width);
  }

  private EllipsizedLayout createLayoutForWidth(int width)
  {
    ensureTextPaint();
    // Padding is removed and the result clamped at 0, so a view narrower than its padding still
    // builds an empty-width layout.
    int textWidth = Math.max(0, width - (getPaddingLeft() + getPaddingRight()));
    EllipsizedLines lines = splitLines(this.text, this.textPaint, textWidth, this.maxLines, this.minLines);
    return new EllipsizedLayout(buildLayout(lines, this.textPaint, textWidth), lines.direction);
  }

  private EllipsizedLines splitLines(CharSequence text, TextPaint paint, int width, int maxLines, int minLines)
  {
    // Returns before the minLines padding, so empty text yields no lines at all and a
    // left-to-right direction.
    if ((StringUtil.isEmpty(text)) || (width < 0))
      return new EllipsizedLines(Collections.emptyList(), 1);
    // Unellipsized layout used only to find line breaks and the shared direction.
    StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, this.includeFontPadding);
    int direction = getTextDirection(layout);
    List lines = Lists.newArrayList();
    int remaining = maxLines;
    for (int line = 0; (remaining > 0) && (line < layout.getLineCount()); line++, remaining--)
    {
      int lineStart = layout.getLineStart(line);
      int lineEnd;
      if ((line >= maxLines - 1) && (direction != 0))
      {
        // The last allowed line takes the rest of its paragraph so it gets ellipsized.
        for (lineEnd = lineStart; (lineEnd < text.length()) && (text.charAt(lineEnd) != '\n'); lineEnd++);
      }
      else
      {
        lineEnd = layout.getLineEnd(line);
        // The layout's line end includes a paragraph newline; dropping it stops buildLayout's
        // joining newline from doubling it into a blank line.
        if (text.charAt(lineEnd - 1) == '\n')
          lineEnd--;
      }
      lines.add(text.subSequence(lineStart, lineEnd));
    }
    // Empty entries reserve line height: with minLines 2 and one line, the joined text is that
    // line plus a trailing newline.
    while (lines.size() < minLines)
      lines.add("");
    return new EllipsizedLines(lines, direction);
  }

  /**
   * Clearing the width to -1 and both layouts makes the next measure and draw rebuild from the
   * current fields.
   */
  private void resetLayout()
  {
    this.drawLayout = null;
    this.measureLayout = null;
    this.measureLayoutWidth = -1;
    requestLayout();
    invalidate();
  }

  private void setTypefaceFromAttrs(int typefaceIndex, int style)
  {
    Typeface typeface = null;
    // Indices 1 to 3 pick the sans-serif, serif and monospace families; any other value passes
    // null on to setTypeface.
    switch (typefaceIndex)
    {
    case 1:
      typeface = Typeface.SANS_SERIF;
      break;
    case 2:
      typeface = Typeface.SERIF;
      break;
    case 3:
      typeface = Typeface.MONOSPACE;
      break;
    default:
      break;
    }
    setTypeface(typeface, style);
  }

  /**
   * Layout height plus vertical padding, raised to minHeight, then limited by the spec mode the
   * same way measureWidth does.
   */
  private int measureHeight(Layout layout, int measureSpec)
  {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    int contentHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
    int height = Math.max(this.minHeight, contentHeight);
    if (mode == -2147483648)
      return Math.min(height, size);
    if (mode == 0)
      return height;
    return size;
  }

  /**
   * Built once from the current style fields; setTypeface and setTextSize null it to force a
   * rebuild, while setTextColor updates it in place.
   */
  private void ensureTextPaint()
  {
    if (this.textPaint == null)
    {
      this.textPaint = new TextPaint(1);
      this.textPaint.density = getResources().getDisplayMetrics().density;
      this.textPaint.setTextSize(this.textSize);
      this.textPaint.setColor(this.textColor);
      TypefaceHelper typefaceHelper = this.typefaceHelper;
      TypefaceHelper.applyTypeface(this.textPaint, this.typeface, this.textStyle);
      this.textPaint.setTypeface(this.typeface);
      this.textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }
  }

  private void ensureLayout()
  {
    // Uses the real width rather than the measured one; onSizeChanged resets it so it tracks the
    // final size.
    if (this.drawLayout == null)
      this.drawLayout = createLayoutForWidth(getWidth());
  }

  public final void setTypeface(Typeface typeface, int style)
  {
    TypefaceHelper typefaceHelper = this.typefaceHelper;
    this.typeface = TypefaceHelper.resolveTypeface(typeface, style);
    this.textStyle = style;
    // Dropping the paint makes the next ensureTextPaint pick up the new typeface before layouts
    // are rebuilt.
    this.textPaint = null;
    resetLayout();
  }

  public int getMaxLines()
  {
    return this.maxLines;
  }

  public int getMaxWidth()
  {
    return this.maxWidth;
  }

  public int getMinLines()
  {
    return this.minLines;
  }

  public CharSequence getText()
  {
    return this.text;
  }

  public int getTextColor()
  {
    return this.textColor;
  }

  public float getTextSize()
  {
    return this.textSize;
  }

  public Typeface getTypeface()
  {
    return this.typeface;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    ensureTextPaint();
    ensureLayout();
    canvas.save();
    int height = getHeight();
    Layout layout = this.drawLayout.layout;
    // Centers vertically: a view 100 high with a 60-high layout gives top 20; a taller layout is
    // clamped to top 0 and overflows at the bottom.
    int top = Math.max(0, height - layout.getHeight()) / 2;
    canvas.translate(getPaddingLeft(), top);
    if (this.drawLayout.direction == -1)
    {
      // Right-to-left text is shifted to line up with the right edge.
      int textWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
      // With the 16384 outer width from buildLayout and a text width of 200, the canvas moves left
      // by 16184.
      canvas.translate(-(layout.getWidth() - textWidth), 0.0F);
    }
    layout.draw(canvas);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    Tracer tracer = Tracer.start("MultilineEllipsizeTextView.onMeasure");
    ensureTextPaint();
    // Width follows the platform default size rule, then is capped by maxWidth before the layout
    // is built.
    int width = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), this.maxWidth);
    // onMeasure can run several times per layout pass; the layout is rebuilt only when the offered
    // width changes.
    if ((width != this.measureLayoutWidth) || (this.measureLayout == null))
    {
      this.measureLayout = createLayoutForWidth(width);
      this.measureLayoutWidth = width;
    }
    setMeasuredDimension(measureWidth(this.measureLayout.layout, widthMeasureSpec), measureHeight(this.measureLayout.layout, heightMeasureSpec));
    tracer.stop();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // drawLayout was built for the old width, so both caches are dropped.
    resetLayout();
  }

  public void setMaxLines(int maxLines)
  {
    this.maxLines = maxLines;
    resetLayout();
  }

  public void setMaxWidth(int maxWidth)
  {
    this.maxWidth = maxWidth;
    resetLayout();
  }

  public void setMinLines(int minLines)
  {
    this.minLines = minLines;
    resetLayout();
  }

  public void setText(CharSequence text)
  {
    this.text = text;
    // Text doubles as the accessibility description.
    setContentDescription(text);
    resetLayout();
  }

  public void setTextColor(int textColor)
  {
    this.textColor = textColor;
    // Color does not change geometry, so the paint is updated in place and the cached layouts are
    // kept.
    if (this.textPaint != null)
      this.textPaint.setColor(this.textColor);
    invalidate();
  }

  public void setTextSize(float textSize)
  {
    this.textSize = textSize;
    // Size changes line breaks, so both the paint and the layouts are rebuilt.
    this.textPaint = null;
    resetLayout();
  }
}
