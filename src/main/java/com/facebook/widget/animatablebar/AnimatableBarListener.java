package com.facebook.widget.animatablebar;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.widget.listview.BetterListView;

/**
 * Callbacks a list screen forwards to drive the bar; attach must run before the others.
 */
public interface AnimatableBarListener {
  void attach(BetterListView listView, View headerView, View barView);

  /**
   * The subscriber is responsible for globally toggling this listener.
   */
  void setEnabled(boolean enabled);

  /**
   * Forward this if you want the Controller to process this before you do.
   */
  boolean onTouchEvent(MotionEvent event);

  /**
   * The screen pixel space has been altered and the hidden translation should
   * be recalculated.
   */
  void updateHiddenTranslation();

  void onTouchDown(MotionEvent event);

  /**
   * The translation direction is inverted, ie, up is down and down is up.
   */
  void invert();

  /**
   * Must be called before touches reach onTouchEvent.
   */
  void startVelocityTracking();

  void stopVelocityTracking();

  /**
   * scrollY is the absolute scroll position; inMotion with enough upward velocity lets the bar
   * hide from either state.
   */
  void onFling(
      float scrollY,
      float velocityY,
      boolean inMotion);

  void onScrolled();

  void onScrollStateChanged(int newState);
}
