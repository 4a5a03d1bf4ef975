/*
 * Adds no drawing of its own: both constructors defer to UserTileView, and setThreadTileViewData
 * passes the params straight to setParams, so all loading and painting happen in the superclass.
 */
package com.facebook.widget.tiles;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;

import javax.annotation.Nullable;

/**
 * View that displays a thread's picture: its own image, else a participant's.
 */
public class ThreadTileView extends UserTileView {
  public ThreadTileView(Context context) {
    super(context);
  }

  public ThreadTileView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The tile a {@code ThreadTileViewDataFactory} gives for the thread; null shows none. */
  public void setThreadTileViewData(@Nullable UserTileParams data) {
    setParams(data);
  }
}
