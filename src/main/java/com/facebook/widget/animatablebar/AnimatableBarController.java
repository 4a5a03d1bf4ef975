package com.facebook.widget.animatablebar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView.OnScrollListener;

import com.facebook.Dimens;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.widget.listview.BetterListView;
import com.facebook.widget.listview.ListPositionTracker;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import javax.inject.Inject;

/**
 * AnimatableBarController uses the same notions of "up" and "down" as
 * whatever motion events you provide it; it is not concerned with
 * what "up" and "down" translate to in pixel space.  Use invert()
 * to reverse the direction of the views relative to the motion events.
 * This class should never let the barView collide with the headerView.
 */
public final class AnimatableBarController implements AnimatableBarListener {
  /**
   * The thing that will be revealed or hidden.  Should always be contained within the
   * heirarchy under headerView.
   */
  View barView;

  /**
   * The view that is translated up and down.
   */
  View headerView;

  /**
   * Positive getting higher, negative getting lower.
   */
  int currentTranslation;

  /**
   * When hidden, currentTranslation has this value.
   */
  int hiddenTranslation;

  /**
   * Context feeds the injector and ViewConfiguration in attach; resources supply the hidden
   * offset.
   */
  private final Context context;
  private final Resources resources;

  /**
   * When set, headerView gets the negated translation, while currentTranslation keeps its own
   * sign.
   */
  private boolean inverted = false;
  private boolean enabled = true;
  private boolean isSticky = false;

  private ObjectAnimator animator;
  private VelocityTracker velocityTracker;
  /**
   * Y velocity in pixels per second from the last ACTION_UP or ACTION_CANCEL; reset to 0 when
   * scrolling goes idle.
   */
  private float flingVelocity;

  private ListPositionTracker positionTracker;
  private ListPositionTracker previousPositionTracker;
  private VisibilityPublisher visibilityPublisher;

  /**
   * The amount that the list is allowed tof scroll before it need to animate downwards.
   */
  private int pendingRevealDistance;
  /**
   * pendingRevealDistance is reset to this whenever the bar becomes fully visible or the list
   * moves back.
   */
  private int revealThreshold;
  private int lastScrollY = 0;

  /**
   * Used for detecting that we shouldn't scroll or change scrollState
   * From the docs "Idle" state means the list is not scrolling.
   */
  private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
  /**
   * Speed a fling must exceed for isFlinging; set in attach.
   */
  private int flingThreshold;

  private int maxFlingVelocity;

  private BarState barState = BarState.VISIBLE;

  private BetterListView listView;

  @Override
  public void attach(BetterListView listView, View headerView, View barView) {
    // Must run before any scroll or touch callback, since the trackers, publisher and thresholds
    // are created here.
    FbInjector injector = FbInjector.get(context);
    this.listView = listView;
    this.headerView = headerView;
    this.barView = barView;
    visibilityPublisher = VisibilityPublisher.create(injector);
    // The hidden bound is computed before setShown so animateTo clamps against the right value.
    updateHiddenTranslation();
    setShown(true);
    ViewConfiguration vc = ViewConfiguration.get(context);
    int minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    // Five percent of the maximum, but never below the minimum: max 8000 and min 50 px/s give
    // max(400, 50) = 400 px/s.
    flingThreshold = (int) Math.max((double) .05 * maxFlingVelocity, minFlingVelocity);
    positionTracker = new ListPositionTracker(listView);
    previousPositionTracker = new ListPositionTracker(listView);
  }

  @Override
  public void updateHiddenTranslation() {
    // Negative, so the hidden value lies below the visible value 0.
    hiddenTranslation = -resources.getDimensionPixelOffset(Dimens.publisher_height_with_offset);
    if (barState == BarState.HIDDEN) {
      setShown(false); // re-trigger the animation so that the bar is still hidden.
    }
  }

  @Inject
  public AnimatableBarController(final Context context, final Resources resources) {
    this.context = context;
    this.resources = resources;
  }

  public static AnimatableBarController create(Injectable injectable) {
    return createInstance(injectable);
  }

  private static AnimatableBarController createInstance(Injectable injectable) {
    return new AnimatableBarController(
        (Context) injectable.getInstance(Context.class),
        (Resources) injectable.getInstance(Resources.class));
  }

  /**
   * Animate to the destination position with a given duration, publishing visibility
   * changes when the bar becomes hidden or starts to show again.
   */
  private void animateTo(int desiredTranslation, int duration) {
    // Clamps to [hiddenTranslation, 0], and reaching either end sets barState. With hidden -120:
    // 30 becomes 0 (VISIBLE), -150 becomes -120 (HIDDEN), -50 keeps the current state.
    if (desiredTranslation >= 0) {
      barState = BarState.VISIBLE;
      pendingRevealDistance = revealThreshold;
      desiredTranslation = 0;
    } else if (desiredTranslation <= hiddenTranslation) {
      barState = BarState.HIDDEN;
      desiredTranslation = hiddenTranslation;
    }

    if (this.currentTranslation == desiredTranslation) {
      // It's already where we want it to be.
      return;
    }

    // False is published on reaching the hidden end, true only on leaving it. Moves between the
    // two ends publish nothing.
    if (desiredTranslation == hiddenTranslation) {
      visibilityPublisher.publishVisibility(false);
    } else if (this.currentTranslation == hiddenTranslation &&
        desiredTranslation > hiddenTranslation) {
      visibilityPublisher.publishVisibility(true);
    }

    // Recorded before animating, so later calls and the end listener see the target rather than
    // the animated position.
    this.currentTranslation = desiredTranslation;

    // Stop any animation that is still running before starting a new one.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }

    // Only the header moves; barView visibility is changed by the end listener.
    animator = ObjectAnimator.ofFloat(
        headerView,
        "translationY",
        inverted ? -desiredTranslation : desiredTranslation);

    // The listener that toggles barView visibility is attached only below API 11.
    if (Build.VERSION.SDK_INT < 11) {
      animator.addListener(createAnimatorListener());
    }
    // Duration 0 is used for moves that follow the finger or list; setShown uses 100.
    animator.setDuration(duration).start();
  }

  /**
   * Set the relative position of the sliding bar.
   */
  private void setShown(boolean isShown) {
    int desiredTranslation = isShown ? 0 : hiddenTranslation;
    int ANIMATION_DURATION = 100;
    animateTo(desiredTranslation, ANIMATION_DURATION);
  }

  private AnimatorListenerAdapter createAnimatorListener() {
    return new BarAnimatorListener(this);
  }

  /**
   * True only for a fling against the current state: velocity below -flingThreshold while visible,
   * or above it while hidden.
   */
  private boolean isFlinging() {
    return (scrollState == OnScrollListener.SCROLL_STATE_FLING &&
        ((barState == BarState.VISIBLE && flingVelocity < -flingThreshold) ||
        (barState == BarState.HIDDEN && flingVelocity > flingThreshold)));
  }

  @Override
  public void onFling(float scrollY, float velocityY, boolean inMotion) {
    if (!enabled) {
      return;
    }

    // Can hide only when the list is open, or you're below the bar.
    if (barState == BarState.VISIBLE || scrollY < -hiddenTranslation ||
        (inMotion && -velocityY > flingThreshold)) {
      int desiredTranslation = -(int) scrollY;
      if (scrollY < -hiddenTranslation) {
        // We're below the hidden top, don't move down.  It's hidden, man.
        if (scrollY < lastScrollY) {
          // We're opening, hold it back.
          desiredTranslation = Math.max(currentTranslation, desiredTranslation);
        }
      } else {
        // If we're mid-open, open relative to our current position.
        desiredTranslation = currentTranslation + (int) (lastScrollY - scrollY);
      }

      animateTo(desiredTranslation, 0);
    }
    // Updated whether or not the bar moved, so the next call measures from this event.
    lastScrollY = (int) scrollY;
  }

  @Override
  public void onScrollStateChanged(int newState) {
    if (!enabled) {
      return;
    }
    scrollState = newState;
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      flingVelocity = 0;
      // On idle, snap to the nearer end, or show at the first item. With hidden -120, -50 > -60
      // shows and -70 hides.
      boolean shown = currentTranslation > hiddenTranslation / 2 || listView.getFirstVisiblePosition() == 0;
      setShown(shown);
    }
  }

  @Override
  public void onScrolled() {
    if (!enabled) {
      return;
    }

    // The new position is read even when idle, but the baseline in positionTracker only advances
    // below or on touch down.
    previousPositionTracker.update();
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      return;
    }

    // Positive when the first visible position has increased since the baseline.
    int delta = previousPositionTracker.getFirstVisiblePosition() - positionTracker.getFirstVisiblePosition();

    // While hidden, subtract backward movement from pendingRevealDistance; once it is used up,
    // slide the bar by the same amount.
    if (isSticky && barState == BarState.HIDDEN && delta <= 0)
    {
      int topDelta = positionTracker.getScrollOffset() - previousPositionTracker.getScrollOffset();

      if (delta == -1) {
        // After crossing one item boundary, add the first item's height so topDelta stays a pixel
        // distance.
        topDelta = topDelta + previousPositionTracker.getFirstItemHeight();
      }
      if (topDelta > 0)
      {
        pendingRevealDistance -= topDelta;
        if (pendingRevealDistance <= 0)
        {
          animateTo(currentTranslation + topDelta, 0);
        }
      }
      else if (topDelta < 0)
      {
        pendingRevealDistance = revealThreshold;
      }
    }

    if (barState == BarState.VISIBLE || isFlinging()) {
      int yDiff = Math.abs(delta);
      // For at most one item of change, move by the pixel offset difference, corrected by one item
      // height when the top item changed; larger forward jumps hide the bar.
      if (yDiff < 2) {
        // possible partial translation of re-displayed item at top of the list.
        int desiredTranslation = currentTranslation - (previousPositionTracker.getScrollOffset() - positionTracker.getScrollOffset());
        if (delta == 1) {
          desiredTranslation = desiredTranslation - positionTracker.getFirstItemHeight();
        } else if (delta == -1) {
          desiredTranslation = desiredTranslation + previousPositionTracker.getFirstItemHeight();
        }
        animateTo(desiredTranslation, 0);
      } else if (delta > 0) {
        setShown(false);
      }
    } else if (currentTranslation != 0) {
      int firstVisiblePosition = previousPositionTracker.getFirstVisiblePosition();
      if (firstVisiblePosition == 0) {
        // Otherwise the bar only follows the list at the very top, offset by the scroll of item 0.
        animateTo(-previousPositionTracker.getScrollOffset(), 0);
      }
    }
    // Advance the baseline so the next call measures only new movement.
    positionTracker.copyFrom(previousPositionTracker);
  }

  @Override
  public void onTouchDown(MotionEvent event) {
    if (!enabled) {
      return;
    }

    int actionMasked = event.getActionMasked();
    if (actionMasked != MotionEvent.ACTION_DOWN) {
      return;
    }

    // Baseline position taken at the start of each touch.
    positionTracker.update();
  }

  @Override
  public void invert() {
    // One-way: nothing here sets inverted back to false.
    inverted = true;
  }

  @Override
  public void startVelocityTracking() {
    // onTouchEvent uses the tracker, so call this before forwarding touches. Repeated calls keep
    // the same tracker.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  @Override
  public void stopVelocityTracking() {
    if (velocityTracker != null) {
      // Released to the platform; a later start obtains a fresh tracker.
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Tracks the touch velocity so that flings can be detected.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enabled) {
      return false;
    }

    // Always returns false so the caller still handles the event.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        velocityTracker.addMovement(event);
        // Pretend you never saw me.
        return false;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // 1000 gives pixels per second, matching the ViewConfiguration fling values.
        velocityTracker.computeCurrentVelocity(1000);
        flingVelocity = velocityTracker.getYVelocity();
        // Pretend you never saw me.
        return false;
      default:
        return false;
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
