/*
 * A FrameLayout subclass with helpers that inflate a layout resource into the view itself, find
 * the injector for its context, and find child views by id, either strictly or as an Optional.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;

/**
 * A FrameLayout that inflates its own content and finds its views.
 */
public class CustomFrameLayout extends FrameLayout {
  public CustomFrameLayout(Context context) {
    super(context);
  }

  public CustomFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public FbInjector getInjector() {
    return FbInjector.get(getContext());
  }

  /** Inflates the layout into this view. */
  public void setContentView(int layoutResId) {
    // The inflated root is attached as a child of this view, so a second call adds a second copy
    // of the content beside the first.
    LayoutInflater.from(getContext()).inflate(layoutResId, this);
  }

  /** The view with this id, which must be there. */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int id) {
    T view = (T) findViewById(id);
    // Fails fast, with the resource name and the concrete class, instead of returning null; use
    // getOptionalView where the view may be absent.
    if (view == null) {
      throw new IllegalStateException(
          "No view with id " + getResources().getResourceName(id) + " in " + getClass().getName());
    }
    return view;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> Optional<T> getOptionalView(int id) {
    return Optional.fromNullable((T) findViewById(id));
  }
}
