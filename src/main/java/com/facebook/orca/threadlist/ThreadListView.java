/*
 * List view that shares its touch and lifecycle events with a publisher controller. Touch events
 * go to the controller before the list handles them. Velocity tracking starts on attach and stops
 * on detach, and a configuration change updates the hidden translation. The controller must be set
 * through setPublisherController before any of these events, since each one checks it is not null.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.facebook.widget.animatablebar.AnimatableBarListener;
import com.facebook.widget.listview.BetterListView;
import com.google.common.base.Preconditions;

public class ThreadListView extends BetterListView
  implements HasPublisherController
{
  /**
   * Must be set before the view gets a touch, attach, configuration or detach event; each of those
   * handlers throws NullPointerException while it is null.
   */
  AnimatableBarListener publisherController;
  /**
   * Field initializers run before init() in each constructor, so the listener exists when it is
   * registered.
   */
  private final AbsListView.OnScrollListener scrollListener = new PublisherScrollListener(this);

  public ThreadListView(Context context)
  {
    super(context);
    init();
  }

  public ThreadListView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    init();
  }

  public ThreadListView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
    init();
  }

  private void init()
  {
    addOnScrollListener(this.scrollListener);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    Preconditions.checkNotNull(this.publisherController);
    // The controller sees each event before the list's own dispatch.
    this.publisherController.onTouchDown(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    Preconditions.checkNotNull(this.publisherController);
    // Tracking is paired with the detach handler, which stops it.
    this.publisherController.startVelocityTracking();
  }

  @Override
  protected void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    Preconditions.checkNotNull(this.publisherController);
    // Runs after the superclass has applied the new configuration.
    this.publisherController.updateHiddenTranslation();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    Preconditions.checkNotNull(this.publisherController);
    this.publisherController.stopVelocityTracking();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    Preconditions.checkNotNull(this.publisherController);
    this.publisherController.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public void setPublisherController(AnimatableBarListener publisherController)
  {
    this.publisherController = publisherController;
  }
}
