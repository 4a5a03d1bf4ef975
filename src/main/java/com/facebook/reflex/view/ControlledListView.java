/*
 * A list view substitute that passes child measuring, child layout and scroll updates to a
 * ListContentController once one is attached. Before attachController runs, each hook does only
 * the superclass work. After it, the superclass runs first and then the controller.
 * attachController may be called at most once. It adds the content view, links that view's backing
 * widget to the scroller controller, and builds the controller around both.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.reflex.ScrollState;
import com.facebook.reflex.view.list.ListContentController;
import com.facebook.reflex.view.list.ListContentView;
import com.google.common.base.Preconditions;

/**
 * Android ListView Reflex substitute with a {@link ListContentController} responsible for
 * managing the layout and content of the supplied {@link ListContentView}.
 */
public class ControlledListView extends ReflexListView {

    /**
     * Stays null until attachController runs, so every override checks it and the view still works
     * with no content attached.
     */
    private ListContentController controller;

    public ControlledListView(Context context) {
        super(context);
    }

    @DoNotStrip
    public ControlledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Intentionally does not call the superclass.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (controller != null) {
            controller.measureChildren();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (controller != null) {
            controller.layoutChildren();
        }
    }

    @Override
    protected final void dispatchScrollState(
            ScrollState scrollState,
            float dx,
            float dy,
            float dt) {
        super.dispatchScrollState(scrollState, dx, dy, dt);
        if (controller != null) {
            // The controller gets only the scroll state and the horizontal delta dx. The values dy
            // and dt go only to the superclass.
            controller.dispatchScrollState(scrollState, dx);
        }
    }

    public final ListContentController attachController(ListContentView root) {
        // A second call throws IllegalStateException here, so the content view is added and wired
        // only once.
        Preconditions.checkState(controller == null);
        if (controller == null) {
            // addViewInLayout appends the child at index -1 without asking for a new layout pass.
            // The child is full width and as tall as its content.
            addViewInLayout(root, -1, new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // The scroller controller is attached to the root's backing widget before the
            // ListContentController is built from the same scroller controller and root.
            getScrollerController().attach(root.getBackingWidget());
            controller = new ListContentController(this, getScrollerController(), root);
        }
        return controller;
    }
}
