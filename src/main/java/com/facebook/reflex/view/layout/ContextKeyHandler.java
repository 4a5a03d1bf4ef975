/*
 * Tracks a selected position for a list and moves it on D-pad up and down presses. Before showing
 * the list's menu, it builds context menu info for the list item that holds a given view. The
 * long-clickable flag gates the context menu; the colour and draw-on-top setters only store
 * values.
 */
package com.facebook.reflex.view.layout;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.reflex.view.ReflexListView;
import com.facebook.reflex.view.container.BackedView;
import com.facebook.reflex.view.container.ScrollerController;

/**
 * A Reflex list's keys and context menu: the arrow keys move the selection one item and scroll
 * it into view; a long press opens the context menu for the item pressed.
 */
public class ContextKeyHandler {
  private final ReflexListView list;
  private final ScrollerController scroller;
  /**
   * -1 means nothing is selected; reset returns the position to this value.
   */
  private int selectedPosition = -1;
  private int selectorColor;
  private int longPressSelectorColor;
  private boolean drawSelectorOnTop;
  private boolean longClickable;

  public ContextKeyHandler(ReflexListView list, ScrollerController scroller) {
    this.list = list;
    this.scroller = scroller;
  }

  public boolean onKeyEvent(int keyCode, int repeatCount, KeyEvent event) {
    // The step is the given repeat count, positive for down and negative for up.
    int step;
    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
      step = repeatCount;
    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
      step = -repeatCount;
    } else {
      return false;
    }
    if (event.getAction() == KeyEvent.ACTION_DOWN && list.getCount() > 0) {
      // Clamped to the list: with 10 items, 8 plus a step of 3 gives 9, and -1 plus a step of 1
      // gives 0.
      selectedPosition = Math.max(0, Math.min(list.getCount() - 1, selectedPosition + step));
      list.selectPosition(selectedPosition);
    }
    // Up and down keys count as handled on both press and release, even when the list is empty.
    return true;
  }

  public void reset() {
    selectedPosition = -1;
  }

  public void setSelectorColor(int color) {
    selectorColor = color;
  }

  public void setLongPressSelectorColor(int color) {
    longPressSelectorColor = color;
  }

  public void setDrawSelectorOnTop(boolean onTop) {
    drawSelectorOnTop = onTop;
  }

  public void setLongClickable(boolean longClickable) {
    this.longClickable = longClickable;
  }

  /** Opens the list's context menu for the item that holds the view. */
  public boolean showContextMenuForChild(View originalView) {
    View item = originalView;
    // Climbs from the view to the list's direct child; a parent that is not a View ends the climb
    // with null.
    while (item != null && item.getParent() != list) {
      item = item.getParent() instanceof View ? (View) item.getParent() : null;
    }
    if (!longClickable || !(item instanceof BackedView)) {
      return false;
    }
    int position = list.getPositionForChild((BackedView) item);
    // Without an adapter, the position is used as the id.
    long id = list.getAdapter() != null ? list.getAdapter().getItemId(position) : position;
    list.setContextMenuInfo(new AdapterView.AdapterContextMenuInfo(originalView, position, id));
    return list.showContextMenu();
  }
}
