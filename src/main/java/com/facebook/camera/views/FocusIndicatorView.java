/*
 * Shows the autofocus box as this view's background. showFocus sets the box drawable and makes the
 * view visible. onFocusFinished starts the finish animation and then sets the view invisible,
 * while hideFocus only hides it. clearFocus drops the background but leaves visibility unchanged.
 */
package com.facebook.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.facebook.AnimRes;
import com.facebook.Drawables;

/**
 * Draws the autofocus rectangle.
 */
public class FocusIndicatorView extends View implements FocusIndicator {

  /**
   * Kept so playAnimation can load animation resources.
   */
  Context context;

  public FocusIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  private void playAnimation(int animationId) {
    startAnimation(AnimationUtils.loadAnimation(context,  animationId));
  }

  private void setDrawable(int id) {
    setBackgroundDrawable(getResources().getDrawable(id));
  }

  @Override
  public final void showFocus() {
    setDrawable(Drawables.camera_focus_box);
    setVisibility(View.VISIBLE);
  }

  @Override
  public final void onFocusFinished() {
    playAnimation(AnimRes.camera_auto_focus_finished);
    setVisibility(View.INVISIBLE);
  }

  @Override
  public final void hideFocus() {
    setVisibility(View.INVISIBLE);
  }

  @Override
  public final void clearFocus() {
    setBackgroundDrawable(null);
  }
}
