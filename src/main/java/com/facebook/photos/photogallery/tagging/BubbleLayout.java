/*
 * Paints itself behind its children: a filled triangle rising from the top edge and a rounded
 * rectangle below it, both in the tag bubble colour. The arrow's length is also the corner radius
 * and the extra top padding, so the content starts below the arrow. Callers can cap its width and
 * slide the arrow along the top edge.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.CropResources;
import com.facebook.Dimens;

/**
 * A rounded bubble with an arrow on its top edge that points at what it names; the arrow sits at
 * a fraction of the bubble's width.
 */
public class BubbleLayout extends LinearLayout {
  private final float arrowLength;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  /**
   * Fraction of the width where the arrow's tip sits; 0.5 centres it.
   */
  private float arrowPosition = 0.5f;
  /**
   * MAX_VALUE means no cap.
   */
  private int maxWidth = Integer.MAX_VALUE;

  public BubbleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    arrowLength = getResources().getDimension(Dimens.tag_typeahead_bubble_arrow_length);
    paint.setColor(getResources().getColor(CropResources.tag_bubble_background));
    // LinearLayout skips onDraw by default, and the bubble background is painted there.
    setWillNotDraw(false);
    // Adds room above the content for the arrow.
    setPadding(getPaddingLeft(), getPaddingTop() + Math.round(arrowLength), getPaddingRight(),
        getPaddingBottom());
  }

  public float getArrowOffset() {
    return arrowLength;
  }

  public float getArrowPosition() {
    return arrowPosition;
  }

  public void setArrowPosition(float arrowPosition) {
    this.arrowPosition = arrowPosition;
    invalidate();
  }

  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Caps only when a limit is set and the parent offers more than it, or no limit at all. A 400
    // px EXACTLY spec under a 300 px cap becomes AT_MOST 300, while a 250 px spec passes through
    // unchanged.
    if (maxWidth != Integer.MAX_VALUE
        && (width > maxWidth || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // With width 200 and position 0.25 the tip is at x 50, and the base runs from 50 minus
    // arrowLength to 50 plus arrowLength at y arrowLength.
    float arrowX = getWidth() * arrowPosition;
    path.reset();
    path.moveTo(arrowX - arrowLength, arrowLength);
    path.lineTo(arrowX, 0);
    path.lineTo(arrowX + arrowLength, arrowLength);
    path.close();
    canvas.drawPath(path, paint);
    // Starts at y arrowLength, so the rectangle meets the triangle's base.
    canvas.drawRoundRect(0, arrowLength, getWidth(), getHeight(), arrowLength, arrowLength, paint);
    super.onDraw(canvas);
  }
}
