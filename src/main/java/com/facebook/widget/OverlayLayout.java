/*
 * A FrameLayout that first measures and lays out every child normally. It then moves each child
 * that carries OverlayLayoutParams next to an anchor view found by id, and widens the ones marked
 * fillWidth to the full width of the layout.
 */
package com.facebook.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children with OverlayLayoutParams float over the others, placed next to
 * an anchor view inside the layout (such as a banner under the title bar).
 */
public class OverlayLayout extends FrameLayout {
  /**
   * Reused for every anchor in each layout pass, so no Rect is allocated while laying out.
   */
  private final Rect anchorBounds = new Rect();

  public OverlayLayout(Context context) {
    super(context);
  }

  public OverlayLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getLayoutParams() instanceof OverlayLayoutParams
          && ((OverlayLayoutParams) child.getLayoutParams()).fillWidth) {
        // Measured again at exactly this layout's width, with unbounded height so the child picks
        // its own.
        child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (!(child.getLayoutParams() instanceof OverlayLayoutParams)) {
        continue;
      }
      OverlayLayoutParams params = (OverlayLayoutParams) child.getLayoutParams();
      // An anchorId of 0, or an id that is not found, leaves the child where FrameLayout placed
      // it.
      View anchor = params.anchorId == 0 ? null : findViewById(params.anchorId);
      if (anchor == null) {
        continue;
      }
      anchor.getDrawingRect(anchorBounds);
      // The drawing rect is in the anchor's own coordinates; this converts it into this layout's
      // coordinates, so nested anchors work.
      offsetDescendantRectToMyCoords(anchor, anchorBounds);
      int childLeft;
      if (params.fillWidth) {
        childLeft = 0;
      } else if ((params.gravity & OverlayLayoutParams.ALIGN_LEFT) != 0) {
        childLeft = anchorBounds.left;
      } else {
        childLeft = anchorBounds.right - child.getMeasuredWidth();
      }
      // Example: anchor bounds (10, 40)-(110, 80), a 50 by 30 child, gravity BELOW: left is 110 -
      // 50 = 60 and top is 80, so the child spans (60, 80)-(110, 110). Without BELOW, the child's
      // bottom sits on the anchor's top.
      int childTop = (params.gravity & OverlayLayoutParams.BELOW) != 0
          ? anchorBounds.bottom
          : anchorBounds.top - child.getMeasuredHeight();
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
          childTop + child.getMeasuredHeight());
    }
  }
}
