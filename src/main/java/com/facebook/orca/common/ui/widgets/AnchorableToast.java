/*
 * Shows a short popup directly above or below an anchor view, as wide as the anchor, and can
 * remove it after a delay. showWarning inflates a text layout and passes it to show, which wraps
 * it in a background container, sizes it, places it at the anchor's window coordinates, schedules
 * the auto-dismiss and registers a global layout listener. That listener calls updatePosition on
 * every layout pass so the popup follows the anchor. Gravity, duration and measured height are
 * read while showing, so set them before showWarning. Each show starts with dismiss, which clears
 * the popup, the pending runnable and the listener, so one instance holds at most one popup at a
 * time.
 */
package com.facebook.orca.common.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Drawables;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.common.async.CancellableRunnable;
import com.facebook.common.util.SizeUtil;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.Injectable;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;

import javax.inject.Inject;
import javax.inject.Provider;

public class AnchorableToast
{
  private static final Class<?> TAG = AnchorableToast.class;
  private final LayoutInflater layoutInflater;
  private final Provider<Boolean> isNeueModeEnabledProvider;
  private final Context context;
  /**
   * Non-null only while a toast is showing; updatePosition and dismiss treat it as the showing
   * flag.
   */
  private PopupWindow popupWindow;
  private View anchorView;
  /**
   * Wrapped so dismiss can cancel a pending auto-dismiss that is already posted to the anchor.
   */
  private CancellableRunnable dismissRunnable;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  private int gravity = 48;
  /**
   * When set, show measures the content at the anchor's width instead of using the fixed default
   * height.
   */
  private boolean measureContentHeight;
  private int width;
  /**
   * Starts at 33dp from the constructor; a measured height overwrites it and is kept for later
   * shows and repositioning.
   */
  private int height;
  /**
   * Auto-dismiss delay in milliseconds; zero or negative keeps the toast until dismiss is called
   * and also turns off the window animation.
   */
  private long durationMs = 3000L;

  @Inject
  public AnchorableToast(Context context, LayoutInflater layoutInflater, @IsNeueModeEnabled Provider<Boolean> isNeueModeEnabledProvider)
  {
    this.context = context;
    this.layoutInflater = layoutInflater;
    this.isNeueModeEnabledProvider = isNeueModeEnabledProvider;
    this.height = SizeUtil.dpToPixels(context, 33.0F);
  }

  public static AnchorableToast getInstance(Injectable injector)
  {
    return createInstance(injector);
  }

  private void show(View anchorView, View contentView)
  {
    // Tears down any earlier popup, runnable and listener before the fields are overwritten, so
    // nothing from an older toast is left registered.
    dismiss();
    // A null token means the anchor is not attached to a window, and a PopupWindow cannot be shown
    // against it.
    if (anchorView.getWindowToken() == null)
    {
      DebugLog.debug(TAG, "show called with null window token -- ignoring");
      return;
    }
    this.anchorView = anchorView;
    int[] location = new int[2];
    // Window coordinates of the anchor's top-left corner; the popup's x and y are derived from
    // them.
    anchorView.getLocationInWindow(location);
    Drawable background = this.context.getResources().getDrawable(Drawables.orca_anchorable_toast_background);
    this.popupWindow = new PopupWindow(this.context);
    FrameLayout container = new FrameLayout(this.context);
    container.setBackgroundDrawable(background);
    container.addView(contentView);
    this.width = anchorView.getWidth();
    if (this.measureContentHeight)
    {
      // EXACTLY at the anchor width and UNSPECIFIED height, so the content wraps to the anchor's
      // width and reports its natural height.
      container.measure(View.MeasureSpec.makeMeasureSpec(this.width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
      this.height = container.getMeasuredHeight();
    }
    this.popupWindow.setContentView(container);
    this.popupWindow.setWidth(this.width);
    this.popupWindow.setHeight(this.height);
    // The container already draws the background drawable, so the popup window itself gets none.
    this.popupWindow.setBackgroundDrawable(null);
    // A window animation is set only for toasts that dismiss themselves.
    if (this.durationMs > 0L)
      this.popupWindow.setAnimationStyle(16973828);
    else
      this.popupWindow.setAnimationStyle(0);
    // Gravity 48 places the toast above the anchor, 80 below it.
    if (this.gravity == 48)
      this.popupWindow.showAtLocation(anchorView, 51, location[0], location[1] - this.height);
    else if (this.gravity == 80)
      this.popupWindow.showAtLocation(anchorView, 51, location[0], location[1] + anchorView.getHeight());
    // Posted on the anchor's view so the dismissal runs on its UI thread after durationMs.
    if (this.durationMs > 0L)
    {
      this.dismissRunnable = new CancellableRunnable(new AnchorableToastDismissRunnable(this));
      anchorView.postDelayed(this.dismissRunnable, this.durationMs);
    }
    // Keeps the popup attached to the anchor when scrolling or relayout moves it.
    this.layoutListener = new AnchorableToastLayoutListener(this);
    anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
  }

  private static AnchorableToast createInstance(Injectable injector)
  {
    // Pulls the context, inflater and mode provider from the injector.
    return new AnchorableToast(injector.getInstance(Context.class), injector.getInstance(LayoutInflater.class), injector.getProvider(Boolean.class, IsNeueModeEnabled.class));
  }

  final void updatePosition()
  {
    // Layout passes after dismissal do nothing.
    if (this.popupWindow == null)
      return;
    int[] location = new int[2];
    this.anchorView.getLocationInWindow(location);
    // Same placement as show: with the anchor at y=200 and height 33, gravity 48 puts the popup at
    // y=167; any other gravity puts it at the anchor's bottom edge.
    if (this.gravity == 48)
    {
      this.popupWindow.update(location[0], location[1] - this.height, this.width, this.height);
      return;
    }
    this.popupWindow.update(location[0], location[1] + this.anchorView.getHeight(), this.width, this.height);
  }

  /**
   * Has no way to be turned off again for this instance.
   */
  public final void useMeasuredHeight()
  {
    this.measureContentHeight = true;
  }

  public final void setGravity(int gravity)
  {
    this.gravity = gravity;
  }

  public final void setDuration(long durationMs)
  {
    this.durationMs = durationMs;
  }

  public final void showWarning(View anchorView, CharSequence text)
  {
    FrameLayout parent = new FrameLayout(this.context);
    View toastView;
    // The mode flag is read on each call, so the layout chosen can change between toasts.
    if (this.isNeueModeEnabledProvider.get().booleanValue())
    {
      toastView = this.layoutInflater.inflate(LayoutResourceIds.orca_neue_toast_warning, parent, false);
    }
    else
    {
      toastView = this.layoutInflater.inflate(LayoutResourceIds.orca_toast_warning, parent, false);
      // Only the older layout has dividers; which one is shown depends on gravity at call time.
      if (this.gravity == 80)
        toastView.findViewById(IdRes.toast_bottom_divider).setVisibility(View.VISIBLE);
      else
        toastView.findViewById(IdRes.toast_top_divider).setVisibility(View.VISIBLE);
    }
    ((TextView)toastView.findViewById(IdRes.anchorable_toast_text)).setText(text);
    show(anchorView, toastView);
  }

  public final void dismiss()
  {
    if (this.popupWindow != null)
    {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
    if (this.dismissRunnable != null)
    {
      // Without this a stale delayed dismiss could close a toast shown later.
      this.dismissRunnable.cancel();
      this.dismissRunnable = null;
    }
    if (this.layoutListener != null)
    {
      // anchorView is the one stored by show, which registered this listener on it.
      this.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
      this.layoutListener = null;
    }
  }
}
