/*
 * A tag bubble shown over a photo with the tagged name and, when removable, a remove button that
 * reports taps through TagRemoveListener2. For removable tags, attaching to a window schedules
 * TagViewLayoutRunnable after layout. That runnable pins the measured size, hides the button and
 * builds the expand and collapse width animations. expand and collapse only play those animations
 * and record the state, so they rely on the runnable having run first. Detaching cancels the
 * pending runnable.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Dimens;
import com.facebook.LayoutResourceIds;
import com.facebook.IdRes;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.animation.AnimationUtil;
import com.facebook.photos.photogallery.animation.ButtonVisibilityAnimator;
import com.facebook.photos.photogallery.animation.WidthAnimation;
import com.facebook.widget.CustomFrameLayout;

public final class TagView extends CustomFrameLayout {

  Tag tag;
  TagRemoveListener2 listener;
  /**
   * Both animations are assigned by TagViewLayoutRunnable after layout and are null until then.
   */
  WidthAnimation expandAnimation;
  WidthAnimation collapseAnimation;
  /**
   * Set only for removable tags, the only ones that get the layout runnable that uses it.
   */
  ButtonVisibilityAnimator removeButtonAnimator;

  private boolean expanded;
  private boolean removable;
  private BubbleLayout bubble;
  private TextView text;
  /**
   * Looked up only when removable, and null otherwise.
   */
  ImageView removeButton;

  public TagView(Context context, Tag tag, boolean removable) {
    super(context, null);

    this.setContentView(LayoutResourceIds.photo_gallery_tag_view);

    float paddingAll = getResources().getDimension(Dimens.tag_touch_target_padding);
    float adjustForArrow = getResources().getDimension(Dimens.tag_typeahead_bubble_arrow_length);
    // Top padding is reduced by the arrow length. For example, padding 12 and arrow 8 give a top
    // inset of 4 and 12 on the other sides.
    this.setPadding(
        Math.round(paddingAll),
        Math.round(paddingAll - adjustForArrow),
        Math.round(paddingAll),
        Math.round(paddingAll));

    this.tag = tag;
    this.removable = removable;

    bubble = (BubbleLayout) getView(IdRes.tag_bubble);

    text = (TextView) getView(IdRes.tag_text);
    text.setText(TagView.getTagName(tag));

    if (this.removable) {
      removeButton = (ImageView) getView(IdRes.tag_remove_button);
      removeButton.setOnClickListener(new TagRemoveClickListener(this));
      // The button is animated by ButtonVisibilityAnimator, and the animation listeners later show
      // or hide it without animation.
      removeButtonAnimator = new ButtonVisibilityAnimator(removeButton, 100, true);
    }
  }

  private static String getTagName(Tag t) {
    return t.getTaggedName().getDisplayName();
  }

  public final boolean isExpanded() {
    return expanded;
  }

  /**
   * expanded changes as soon as the animation starts, but the remove button is enabled only when
   * ExpandAnimationListener sees the animation end.
   */
  public final void expand() {
    startAnimation(expandAnimation);
    expanded = true;
  }

  /**
   * The remove button is disabled only once the collapse ends, through CollapseAnimationListener.
   */
  public final void collapse() {
    startAnimation(collapseAnimation);
    expanded = false;
  }

  public final float getArrowOffset() {
    return bubble.getArrowOffset();
  }

  public final float getArrowPosition() {
    return bubble.getArrowPosition();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (removable) {
      // Only removable tags get the size pinning and animations, since the runnable uses
      // removeButton.
      AnimationUtil.runAfterLayout(this, new TagViewLayoutRunnable(this));
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // Cancels the runnable queued on attach so it can't run against a detached view.
    AnimationUtil.cancelRunAfterLayout(this);
    super.onDetachedFromWindow();
  }

  public final void setArrowPosition(float arrowPosition) {
    bubble.setArrowPosition(arrowPosition);
  }

  public final void setListener(TagRemoveListener2 listener) {
    this.listener = listener;
  }

}
