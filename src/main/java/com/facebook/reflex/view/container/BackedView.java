/*
 * A view paired with its backing widget, plus whether that widget is valid.
 */
package com.facebook.reflex.view.container;

import android.view.View;

import com.facebook.reflex.core.BackingWidget;

public interface BackedView {
  BackingWidget getBackingWidget();
  View getView();
  boolean isWidgetValid();
}
