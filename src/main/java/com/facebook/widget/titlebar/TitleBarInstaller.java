/*
 * Rebuilds the activity's content frame so that a TextView title bar sits above the existing
 * content. The content view moves into a vertical LinearLayout below the bar, and that column,
 * wrapped in an OverlayLayout, is added back to the frame.
 */
package com.facebook.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.widget.OverlayLayout;

/**
 * Puts a {@link TitleBar} with the id {@code titlebar} above an activity's content, for screens
 * without the action bar, inside an {@link OverlayLayout} that the in-app banner shows in.
 */
public final class TitleBarInstaller {
  private TitleBarInstaller() {
  }

  /**
   * Must run after setContentView, since it moves the first child of android.R.id.content; running
   * it twice wraps the overlay again and nests a second bar.
   */
  public static void install(Activity activity) {
    ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
    View content = frame.getChildAt(0);
    frame.removeView(content);
    LinearLayout column = new LinearLayout(activity);
    column.setOrientation(LinearLayout.VERTICAL);
    TitleTextView titleBar = new TitleTextView(activity);
    titleBar.setId(IdRes.titlebar);
    column.addView(titleBar);
    // Height 0 with weight 1 gives the content all the height that the title bar leaves.
    column.addView(content, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    OverlayLayout overlay = new OverlayLayout(activity);
    overlay.addView(column);
    frame.addView(overlay);
  }

  private static final class TitleTextView extends TextView implements TitleBar {
    TitleTextView(Context context) {
      super(context);
      setTextAppearance(android.R.style.TextAppearance_Large);
      // 12dp in pixels: at density 2.0 the padding is 24 px on every side.
      int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
      setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setTitle(int titleResId) {
      setText(titleResId);
    }
  }
}
