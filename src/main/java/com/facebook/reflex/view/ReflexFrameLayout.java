/*
 * Pairs a frame layout with a backing widget and a container delegate. Android's draw calls are
 * routed into the delegate, while the delegate's host callbacks reach the frame's own superclass
 * methods. Size changes are pushed to both the widget and the delegate, so both always match the
 * frame's size.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.reflex.core.BackingWidget;
import com.facebook.reflex.view.container.BackedView;
import com.facebook.reflex.view.container.ContainerHost;
import com.facebook.reflex.view.container.ContainerViewDelegate;
import com.facebook.widget.CustomFrameLayout;

/**
 * Reflex substitute for FrameLayout and CustomFrameLayout: a frame with a native container, which
 * takes the touches its touch modes name. It draws itself (compatibility mode) unless its
 * attributes say otherwise.
 */
public class ReflexFrameLayout extends CustomFrameLayout implements ContainerHost, BackedView {
  private final BackingWidget widget = new BackingWidget();
  private final ContainerViewDelegate delegate;

  public ReflexFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    delegate = new ContainerViewDelegate(this, null);
    // Compatibility drawing is switched on before the attributes are read, so it is only a default
    // that the attributes may change.
    delegate.setCompatibilityDraw(true);
    if (attrs != null) {
      delegate.readAttributes(attrs);
    }
  }

  public ContainerViewDelegate getDelegate() {
    return delegate;
  }

  @Override
  public void draw(Canvas canvas) {
    // Every draw pass goes to the delegate rather than straight to the frame's children.
    delegate.draw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    widget.setSize(w, h);
    delegate.setSize(w, h);
  }

  @Override
  public void drawView(Canvas target) {
    // This calls super.draw and not draw, so the path does not loop back into the delegate.
    super.draw(target);
  }

  @Override
  public void layoutView(int left, int top, int right, int bottom) {
    super.layout(left, top, right, bottom);
  }

  @Override
  public void invalidateView() {
    super.invalidate();
  }

  @Override
  public void requestLayoutView() {
    super.requestLayout();
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public BackingWidget getBackingWidget() {
    return widget;
  }

  @Override
  public boolean isWidgetValid() {
    return true;
  }
}
