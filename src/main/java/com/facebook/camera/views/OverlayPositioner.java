package com.facebook.camera.views;

import android.graphics.Rect;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import com.facebook.camera.device.CameraSizeUtils;
import com.facebook.camera.device.PreviewPosition;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Handles animating an overlay element.
 */
public final class OverlayPositioner {

  /** The view being animated */
  final View view;

  /** The position to animate to. */
  private PreviewPosition position;

  /** Margins from the parent's edges in px. */
  private final Rect margins;

  /** The animator currently handling this view. */
  ObjectAnimator animator;

  public OverlayPositioner(View view, Rect margins) {
    this.view = view;
    this.margins = margins;
  }

  /**
   * Updates the layout parameters on the handled view to match the new position.
   * Used by {@link OverlayAnimatorListener}.
   */
  final void applyLayoutParams() {
    // The view must sit in a RelativeLayout; other layout params throw ClassCastException.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
    // Any position other than the two left ones, including null, anchors to the right.
    if (position == PreviewPosition.TOP_LEFT || position == PreviewPosition.BOTTOM_LEFT) {
      params.leftMargin = margins.left;
      params.rightMargin = 0;
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      // The opposite rule must be cleared; with both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set,
      // RelativeLayout stretches the view across its parent.
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    } else {
      params.leftMargin = 0;
      params.rightMargin = margins.right;
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    // Likewise a null or bottom position anchors to the bottom.
    if (position == PreviewPosition.TOP_LEFT || position == PreviewPosition.TOP_RIGHT) {
      params.topMargin = margins.top;
      params.bottomMargin = 0;
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
    } else {
      params.topMargin = 0;
      params.bottomMargin = margins.bottom;
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
    // The params were changed in place, so a new layout pass is needed for them to take effect.
    view.requestLayout();
  }

  /**
   * Makes the handled view visible but fully transparent.
   */
  public final void show() {
    view.setVisibility(View.VISIBLE);
    // animateRotation treats alpha 0 as hidden, so a later call with animate true fades this view
    // in.
    ViewHelper.setAlpha(view, 0f);
  }

  /**
   * Animates this view.
   *
   * @param targetOrientation Orientation this button is being transformed to.
   * @param animate Whether this view should end up shown.
   */
  public final void animateRotation(float targetOrientation, boolean animate) {
    float endRotate = CameraSizeUtils.getTargetRotation(ViewHelper.getRotation(view), targetOrientation);
    float startAlpha = ViewHelper.getAlpha(view);
    // Shown or hidden is judged from alpha alone, not from the view's visibility flag.
    boolean visible = startAlpha != 0f;
    // Pivot at the centre so the view turns in place; before the first layout width and height are
    // 0.
    ViewHelper.setPivotX(view, view.getWidth() / 2);
    ViewHelper.setPivotY(view, view.getHeight() / 2);
    cancelAnimation();

    // Four cases from wanted versus current visibility: show, hide, stay shown with the new state,
    // or stay hidden.
    if (animate != visible) {
      if (animate) {
        // Apply the new layout and rotation right away, then fade in.
        OverlayAnimatorListener listener = new OverlayAnimatorListener(this, endRotate);
        // Applied up front, so finished is already set and the end callback does not apply the
        // state again.
        listener.applyFinalState();
        animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        animator.setDuration(400L);
        animator.addListener(listener);
        animator.start();
      } else {
        // Fade out; the layout and rotation are applied when the fade ends.
        animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 0f);
        animator.setDuration(400L);
        animator.addListener(new OverlayAnimatorListener(this, endRotate));
        animator.start();
      }
    } else {
      if (animate) {
        // Fade out, update the layout params of the view, then fade in.
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(200L);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new OverlayAnimatorListener(this, endRotate));
        animator.start();
      } else {
        // Already hidden, just jump to the final state immediately.
        animator = null;
        applyLayoutParams();
        ViewHelper.setRotation(view, endRotate);
      }
    }
  }

  /**
   * Sets the background to the given drawable resource.
   */
  public final void setBackground(int resource) {
    view.setBackgroundResource(resource);
  }

  public final void setClickListener(OnClickListener listener) {
    view.setOnClickListener(listener);
  }

  public final void setTouchListener(OnTouchListener touchListener) {
    view.setOnTouchListener(touchListener);
  }

  public final void setPosition(PreviewPosition newPosition) {
    // Takes effect only at the next applyLayoutParams, from animateRotation or its listener.
    position = newPosition;
  }

  public final void setClickable(boolean clickable) {
    view.setClickable(clickable);
  }

  public final void cancelAnimation() {
    if (animator != null) {
      animator.cancel();
    }
  }
}
