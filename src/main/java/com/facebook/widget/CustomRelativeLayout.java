/*
 * A RelativeLayout subclass that inflates a layout resource into itself, finds child views by id
 * and fails when one is missing. It also calls one optional listener after each layout pass that
 * changed its bounds.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that inflates its own content and finds its views, as
 * {@link CustomFrameLayout} does.
 */
public class CustomRelativeLayout extends RelativeLayout {
  public CustomRelativeLayout(Context context) {
    super(context);
  }

  public CustomRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Holds at most one listener; each setter call replaces it, and passing null removes it.
   */
  private SupportLayoutChangeListener layoutChangeListener;

  /** Hears each layout pass that moved or resized this view. */
  public void setOnSupportLayoutChangeListener(SupportLayoutChangeListener listener) {
    layoutChangeListener = listener;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Children are laid out before the listener runs, so it sees their final positions; a pass
    // with changed false notifies nobody.
    super.onLayout(changed, left, top, right, bottom);
    if (changed && layoutChangeListener != null) {
      layoutChangeListener.onLayoutChanged();
    }
  }

  /** Inflates the layout into this view. */
  public void setContentView(int layoutResId) {
    LayoutInflater.from(getContext()).inflate(layoutResId, this);
  }

  /** The view with this id, which must be there. */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int id) {
    T view = (T) findViewById(id);
    // Throws IllegalStateException, naming the resource and the class, instead of returning null.
    if (view == null) {
      throw new IllegalStateException(
          "No view with id " + getResources().getResourceName(id) + " in " + getClass().getName());
    }
    return view;
  }
}
