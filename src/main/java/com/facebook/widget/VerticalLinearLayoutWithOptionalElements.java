/*
 * A LinearLayout that is always vertical and can find the injector for its context.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.inject.FbInjector;

/**
 * A vertical LinearLayout whose children may come and go (banners over a screen's content).
 */
public class VerticalLinearLayoutWithOptionalElements extends LinearLayout {
  public VerticalLinearLayoutWithOptionalElements(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Set after super, so it overrides any orientation given in XML.
    setOrientation(VERTICAL);
  }

  public FbInjector getInjector() {
    return FbInjector.get(getContext());
  }
}
