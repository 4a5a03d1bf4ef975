package com.facebook.widget.refreshableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AttrResourceIds;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResourceIds;
import com.facebook.base.context.ContextUtils;
import com.facebook.common.relativetime.FormatStyle;
import com.facebook.common.relativetime.RelativeTimeFormatter;
import com.facebook.common.relativetime.RelativeTimeFormatterImpl;
import com.facebook.widget.CustomFrameLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Optional;

/**
 * Container for the actual pull-to-refresh item in the ListView, or any
 * other view, which appears at the top or bottom.
 * Looks like this: <pre>
 *
 *   /----------------------------------------\
 *   |                                        |
 *   |         Last Loaded: 25 mins ago       |
 *   |                                        |
 *   |       ^  Pull down to refresh          |
 *   |       |                                |
 *   |                                        |
 *   \----------------------------------------/
 *
 * </pre>
 * When loading, it looks like this: <pre>
 *
 *   /----------------------------------------\
 *   |                                        |
 *   |         Last Loaded: 25 mins ago       |
 *   |                                        |
 *   |   <>    Loading...                     |
 *   |                                        |
 *   |                                        |
 *   \----------------------------------------/
 *
 * </pre>
 *
 * The view is made flexible so it can be used when pulling up and down.
 */
public class RefreshableViewItem extends CustomFrameLayout {

  /** Text when user is pulling the list down */
  private Optional<TextView> pullText;

  /** Text when user has pulled the list far enough to release and get data */
  private Optional<TextView> releaseText;

  /** Text when user is pushing the list up */
  private Optional<TextView> pushText;

  /** Text showing the last time the list data was loaded */
  private Optional<TextView> lastLoadedText;

  /** All the text views: pullText, releaseText and push text */
  private ImmutableList<Optional<TextView>> allTextViews;

  /** Image displayed while pulling down. Rotates to point up when releasing */
  private ImageView arrowImage;

  /** Animation for swinging the arrow up */
  private RotateAnimation flipForwardAnimation;

  /** Animation for swinging the arrow down */
  private RotateAnimation flipReverseAnimation;

  /** View containing showing the state before the refresh */
  private View actionContainer;

  /** View showing the state during refresh */
  private View refreshContainer;

  /** Current state */
  private PullState state;

  private RelativeTimeFormatter timeFormatter;

  /**
   * Creates the view in code
   */
  public RefreshableViewItem(Context context) {
    super(context);
    initViews();
  }

  /**
   * Creates the view from XML
   */
  public RefreshableViewItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * Creates the view from XML
   */
  public RefreshableViewItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    // Initialize the date formatter
    timeFormatter = (RelativeTimeFormatter) RelativeTimeFormatterImpl.getInstance(getInjector());

    // Inflate the content views
    int layout = ContextUtils.resolveThemeResourceId(
        this.getContext(),
        AttrResourceIds.refreshableViewItemLayout,
        LayoutResourceIds.orca_pull_to_refresh_item);
    // The theme attribute can replace the layout; if it is not set, the default pull-to-refresh
    // layout is used.
    LayoutInflater.from(getContext()).inflate(layout, this);

    // Sort out all the views
    actionContainer = findViewById(IdRes.pull_to_refresh_action_container);
    refreshContainer = findViewById(IdRes.pull_to_refresh_refresh_container);
    // The text views may be absent in a themed layout, so each one is optional and checked before
    // use.
    pullText = getOptionalView(IdRes.pull_to_refresh_text_pull);
    releaseText = getOptionalView(IdRes.pull_to_refresh_text_release);
    pushText = getOptionalView(IdRes.pull_to_refresh_text_push);
    allTextViews = ImmutableList.of(pullText, releaseText, pushText);
    lastLoadedText = getOptionalView(IdRes.pull_to_refresh_last_loaded_time);
    arrowImage = (ImageView) findViewById(IdRes.pull_to_refresh_image);
    // Keeps the arrow's minimum height at 50 pixels.
    arrowImage.setMinimumHeight(50);

    // Now load the animations
    flipForwardAnimation = new RotateAnimation(
        0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    flipForwardAnimation.setInterpolator(new LinearInterpolator());
    flipForwardAnimation.setDuration(250);
    flipForwardAnimation.setFillAfter(true);

    flipReverseAnimation = new RotateAnimation(
        -180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    flipReverseAnimation.setInterpolator(new LinearInterpolator());
    flipReverseAnimation.setDuration(250);
    flipReverseAnimation.setFillAfter(true);

    // A background set by XML or a theme is kept; white applies only when none is set.
    if (getBackground() == null) {
      setBackgroundColor(Color.WHITE);
    }
  }

  private void showOnlyText(Optional<TextView> shownTextView) {
    for (Optional<TextView> tv : allTextViews) {
      // Matched by reference, so the argument must be one of the three fields held in
      // allTextViews.
      if (tv == shownTextView) {
        if (tv.isPresent()) {
          tv.get().setVisibility(View.VISIBLE);
        }
      } else {
        if (tv.isPresent()) {
          // INVISIBLE keeps the text's space, so switching texts does not shift the layout.
          tv.get().setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  protected void playFlipAnimation(FlipAnimationType type) {
    // Clearing first drops the held final rotation. Cleared only does this, which puts the arrow
    // back upright.
    arrowImage.clearAnimation();
    if (type == FlipAnimationType.ForwardFlip) {
      arrowImage.startAnimation(flipForwardAnimation);
    } else if (type == FlipAnimationType.ReverseFlip) {
      arrowImage.startAnimation(flipReverseAnimation);
    }
  }

  void startPullAnimation() {
    RotateAnimation spin = new RotateAnimation(
        0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    spin.setInterpolator(new LinearInterpolator());
    spin.setDuration(1000);
    spin.setRepeatCount(Animation.INFINITE);
    arrowImage.startAnimation(spin);
  }

  void stopPullAnimation() {
    arrowImage.clearAnimation();
  }

  private int direction = -1;
  public void setDirection(int direction) {
    if (direction == this.direction) {
      return;
    }
    this.direction = direction;
  }

  /**
   * Sets the last loaded time. If lastLoadTime is < 0, the last loaded time
   * text will be hidden.
   * @param lastLoadTimeMillis
   */
  public void setLastLoadedTime(long lastLoadTimeMillis) {
    if (!lastLoadedText.isPresent()) {
      // This view doesn't show last loaded text
      return;
    }

    // GONE also drops the text's space, unlike the INVISIBLE used for the action texts.
    if (lastLoadTimeMillis < 0) {
      lastLoadedText.get().setVisibility(View.GONE);
      return;
    }

    Context context = getContext();
    String formattedTime = timeFormatter.format(FormatStyle.STREAM_RELATIVE_STYLE, lastLoadTimeMillis);
    lastLoadedText.get().setText(context.getString(StringResourceIds.pull_to_refresh_last_updated_time_ago,
      formattedTime));
    lastLoadedText.get().setVisibility(View.VISIBLE);
  }

  /**
   * Updates this view to reflect the specified state. Note that this method
   * does not update the "last loaded" text, which should be set explicitly
   * by the caller.
   */
  public void setState(PullState nextState) {
    // state starts as null, so the first call falls through to the plain PULL or PUSH branches, or
    // changes no text.
    PullState currentState = state;

    // Set up arrow state and rotation animation
    if (currentState == PullState.PULL_TO_REFRESH
        && nextState == PullState.RELEASE_TO_REFRESH) {
      showOnlyText(releaseText);
      playFlipAnimation(FlipAnimationType.ForwardFlip);
    } else if (currentState == PullState.PUSH_TO_REFRESH
        && nextState == PullState.RELEASE_TO_REFRESH) {
      showOnlyText(releaseText);
      playFlipAnimation(FlipAnimationType.ForwardFlip);
    } else if (currentState == PullState.RELEASE_TO_REFRESH
        && nextState == PullState.PULL_TO_REFRESH) {
      showOnlyText(pullText);
      playFlipAnimation(FlipAnimationType.ReverseFlip);
    } else if (currentState == PullState.RELEASE_TO_REFRESH
        && nextState == PullState.PUSH_TO_REFRESH) {
      showOnlyText(pushText);
      playFlipAnimation(FlipAnimationType.ReverseFlip);
    } else if (nextState == PullState.PULL_TO_REFRESH) {
      showOnlyText(pullText);
      playFlipAnimation(FlipAnimationType.Cleared);
    } else if (nextState == PullState.PUSH_TO_REFRESH) {
      showOnlyText(pushText);
      playFlipAnimation(FlipAnimationType.Cleared);
    }


    // Set up container state
    if (nextState == PullState.LOADING) {
      actionContainer.setVisibility(View.GONE);
      refreshContainer.setVisibility(View.VISIBLE);
    } else {
      actionContainer.setVisibility(View.VISIBLE);
      refreshContainer.setVisibility(View.GONE);
    }

    // Stored last, so the comparisons above see the previous state.
    this.state = nextState;
  }
}
