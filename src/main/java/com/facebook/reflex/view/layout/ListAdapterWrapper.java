/*
 * Keeps one frame per position, created on the first request and reused afterwards. It asks the
 * source to rebind that frame's current child or to supply a new one. It also holds the single
 * observer registered with the source.
 */
package com.facebook.reflex.view.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.reflex.view.ReflexFrameLayout;
import com.facebook.reflex.view.container.BackedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a source's item views to a list, each in a frame of its own that is kept for its
 * position; the source rebinds the view the frame holds.
 */
public class ListAdapterWrapper implements WidgetAwareAdapter {
  private final ListAdapterSource source;
  private final Context context;
  private final List<ReflexFrameLayout> frames = new ArrayList<>();
  private DataSetObserver observer;

  public ListAdapterWrapper(ListAdapterSource source, Context context) {
    this.source = source;
    this.context = context;
  }

  @Override
  public int getCount() {
    return source.getCount();
  }

  @Override
  public BackedView getWidget(int position, ViewGroup parent) {
    // Frames are created up to the requested position, so asking for position 5 first creates six;
    // they are kept until release.
    while (frames.size() <= position) {
      frames.add(new ReflexFrameLayout(context, null));
    }
    ReflexFrameLayout frame = frames.get(position);
    View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
    View view = source.getView(position, old, frame);
    // The frame's child is swapped only when the source returned a different view from the one it
    // was given.
    if (view != old) {
      frame.removeAllViews();
      frame.addView(view);
    }
    return frame;
  }

  @Override
  public void setDataSetObserver(DataSetObserver observer) {
    // The previous observer is unregistered first, so at most one is ever registered; null just
    // clears it.
    if (this.observer != null) {
      source.unregisterDataSetObserver(this.observer);
    }
    this.observer = observer;
    if (observer != null) {
      source.registerDataSetObserver(observer);
    }
  }

  @Override
  public void release() {
    setDataSetObserver(null);
    frames.clear();
  }
}
