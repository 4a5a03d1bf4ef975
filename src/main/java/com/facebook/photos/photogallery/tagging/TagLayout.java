/*
 * Lays one TagView per tag over a zoomable photo and places each bubble so its arrow points at the
 * tag's target. setTags rebuilds the children; each new view starts invisible, and TagShowRunnable
 * places and shows it after its first layout. layoutTagView maps the target's normalized
 * bottom-center point into view coordinates, clamped to the visible area, and picks where the
 * arrow sits along the bubble. It then moves the view by translation, or by gravity and margins
 * where the animation proxy is needed. TagViewTouchCallback reads and writes selectedTag,
 * removable, touchTargetSize and selectionListener directly.
 */
package com.facebook.photos.photogallery.tagging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.Dimens;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.util.AnimationUtil;
import com.facebook.photos.photogallery.util.WindowRects;
import com.facebook.widget.CustomFrameLayout;
import com.facebook.widget.images.zoomableimageview.ZoomableImageView;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TagLayout extends CustomFrameLayout {

	/**
	 * Width of the strip at an expanded tag's right end that counts as the remove button: the
	 * button size plus the touch padding. It is assigned after setTags, but it is read only when a
	 * tag is tapped.
	 */
	final float touchTargetSize;

	private List<Tag> tags;
	/**
	 * Rebuilt by setTags; removeTag keeps it in step with tags.
	 */
	private Map<Tag, TagView> tagViews;
	TagSelectionListener selectionListener;
	private ZoomableImageView photoView;
	boolean removable;
	/**
	 * The removable tag that is currently expanded, or null. TagViewTouchCallback sets and clears
	 * it, and setTags, removeTag and clearSelection clear it.
	 */
	Tag selectedTag;

	public TagLayout(Context context, ZoomableImageView photoView,
			List<Tag> tags, boolean removable) {
		super(context, null);

		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		this.photoView = photoView;
		this.removable = removable;
		setTags(tags);

		touchTargetSize = getResources().getDimension(
				Dimens.tag_remove_button_size)
				+ getResources().getDimension(Dimens.tag_touch_target_padding);
	}

	/**
	 * Returns where the arrow sits along the bubble, from 0 at its left end to 1 at its right end.
	 * The photo's edges are clamped to 0 and photoWidth, which is the layout's width at the call
	 * site. Example: bubbleWidth 200, target x 40 and photo left -50 give a left offset of 40,
	 * under half the bubble, so the ratio is 0.2. With the photo's right edge at 1200, a width of
	 * 1080 and target x 1000, the right offset is 80, giving (200 - 80) / 200 = 0.6. Otherwise the
	 * ratio is 0.5.
	 */
	private static float computeArrowRatio(final PointF targetPoint,
			final RectF photoRect, final float photoWidth,
			final float bubbleWidth) {
		// don't let it go too far from the edge
		float xOffsetFromLeft = targetPoint.x - Math.max(photoRect.left, 0f);
		float xOffsetFromRight = Math.min(photoRect.right, photoWidth)
				- targetPoint.x;
		if (xOffsetFromLeft < bubbleWidth / 2) {
			return xOffsetFromLeft / bubbleWidth;
		} else if (xOffsetFromRight < bubbleWidth / 2) {
			return (bubbleWidth - xOffsetFromRight) / bubbleWidth;
		} else {
			return 0.5f;
		}
	}

	/**
	 * The point is clamped under the base display matrix: x is kept between tagMargin and
	 * windowWidth - tagMargin, and y is capped so the tag stays above the footer. Example:
	 * windowWidth 1080, tagMargin 30 and x 1070 give 1050. The clamped point is then mapped back
	 * through the inverse base matrix and forward through the current display matrix, so the
	 * result follows the photo's present pan and zoom.
	 */
	private PointF mapTagPoint(PointF modelPoint, int windowWidth,
			int windowHeight, float tagHeight, float tagMargin) {
		final float[] basePoints = new float[2];
		basePoints[0] = modelPoint.x * photoView.getPhotoWidth();
		basePoints[1] = modelPoint.y * photoView.getPhotoHeight();

		final float[] basePhotoPoints = new float[2];
		photoView.getBasePhotoDisplayMatrix()
				.mapPoints(basePhotoPoints, basePoints);

		final float maxY = windowHeight
				- getResources()
						.getDimension(Dimens.production_gallery_footer_height)
				- tagHeight;
		basePhotoPoints[0] = Math.max(Math.min(basePhotoPoints[0], windowWidth
				- tagMargin), tagMargin);
		basePhotoPoints[1] = Math.min(basePhotoPoints[1], maxY);

		// map back to the pre-scroll location on the scale-only matrix
		float[] modPoints = new float[2];
		Matrix baseMatrix = new Matrix();
		photoView.getBasePhotoDisplayMatrix().invert(baseMatrix);
		baseMatrix.mapPoints(modPoints, basePhotoPoints);

		// map the pre-scroll point onto the final matrix
		float[] finalPoints = new float[2];
		photoView.getPhotoDisplayMatrix().mapPoints(finalPoints, modPoints);

		return new PointF(finalPoints[0], finalPoints[1]);
	}

	private void addTagView(Tag t) {
		TagView tagView = new TagView(getContext(), t, removable);
		TagGestureTouchListener touchListener = new TagGestureTouchListener(
				getContext(), photoView, new TagViewTouchCallback(this, tagView, t));
		tagView.setOnTouchListener(touchListener);
		tagView.setListener(new TagRemoveListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// INVISIBLE rather than GONE, so the view is still measured and laid out before
		// TagShowRunnable places and reveals it.
		tagView.setVisibility(View.INVISIBLE);
		addView(tagView, params);
		tagViews.put(t, tagView);
		// position the tag only after it's been rendered, so its height is
		// known
		AnimationUtil.runAfterLayout(tagView, new TagShowRunnable(this, t, tagView));
	}

	/**
	 * The view's size includes the touch padding on both sides, so the bubble is the view size
	 * minus twice the padding. Example: a view 260 wide with padding 30 has a bubble 200 wide.
	 */
	final void layoutTagView(Tag t) {
		if (tags == null || photoView.getDrawable() == null
				|| photoView.getImageMatrix() == null) {
			return;
		}

		// The tag must be in the current list; a lookup for any other tag gives null.
		TagView tagView = tagViews.get(t);
		if (tagView.getWidth() == 0 || tagView.getHeight() == 0) {
			return;
		}

		float halfOfTargetWidth = getResources().getDimension(
				Dimens.tag_touch_target_padding);
		float typeaheadBubbleWidth = tagView.getWidth() - halfOfTargetWidth * 2;
		float typeaheadBubbleHeight = tagView.getHeight() - halfOfTargetWidth
				* 2;

		PointF tagTarget = mapTagPoint(t.getTarget().getBottomCenter(),
				getWidth(), getHeight(), typeaheadBubbleHeight,
				tagView.getArrowOffset());
		final Matrix matrix = photoView.getPhotoDisplayMatrix();
		RectF photoBounds = new RectF(0, 0, photoView.getPhotoWidth(),
				photoView.getPhotoHeight());
		RectF transformedImageBounds = new RectF();
		matrix.mapRect(transformedImageBounds, photoBounds);

		float arrowRatio = computeArrowRatio(tagTarget,
				transformedImageBounds, getWidth(), typeaheadBubbleWidth);
		// recompute the bubble and layout
		if (arrowRatio != tagView.getArrowPosition()) {
			tagView.setArrowPosition(arrowRatio);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					tagView.getWidth(), tagView.getHeight());
			// Gravity follows the ratio because the translation offsets below depend on which edge
			// anchors the view.
			if (arrowRatio < 0.5) {
				params.gravity = Gravity.LEFT;
			} else if (arrowRatio > 0.5) {
				params.gravity = Gravity.RIGHT;
			} else {
				params.gravity = Gravity.CENTER_HORIZONTAL;
			}
			tagView.setLayoutParams(params);
		}

		float typeaheadBubbleArrowLength = getResources().getDimension(
				Dimens.tag_typeahead_bubble_arrow_length);
		// The bubble's left edge is the arrow point minus the arrow's share of the bubble width.
		// The top is one padding above the target, moved down by the arrow length.
		PointF newBubbleCorner = new PointF(tagTarget.x
				- typeaheadBubbleWidth * arrowRatio, tagTarget.y
				- (halfOfTargetWidth - typeaheadBubbleArrowLength));
		if (!AnimatorProxy.NEEDS_PROXY) {
			// With translation the view is still anchored by its gravity, so the corner becomes an
			// offset from that anchor. Example for RIGHT gravity: the view's left edge sits at
			// width - bubbleWidth - 2 * padding and should sit at corner.x - padding, which gives
			// corner.x + bubbleWidth + padding - width.
			if (arrowRatio < .5) {
				newBubbleCorner.x += -halfOfTargetWidth;
			} else if (arrowRatio > .5) {
				newBubbleCorner.x += typeaheadBubbleWidth + halfOfTargetWidth - getWidth();
			} else {
				newBubbleCorner.x += typeaheadBubbleWidth / 2 - getWidth() / 2f;
			}

			ViewHelper.setTranslationX(tagView, newBubbleCorner.x);
			ViewHelper.setTranslationY(tagView, newBubbleCorner.y);
		} else {
			// Margins are measured from the edges nearest the target, horizontally and vertically,
			// so the view is anchored on the side of the layout where the target lies.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					tagView.getWidth(), tagView.getHeight());
			if (tagTarget.x < getWidth() / 2f) {
				params.gravity = Gravity.LEFT;
				params.leftMargin = (int) (newBubbleCorner.x - halfOfTargetWidth);
			} else {
				params.gravity = Gravity.RIGHT;
				params.rightMargin = (int) (getWidth() - newBubbleCorner.x
						- typeaheadBubbleWidth - halfOfTargetWidth);
			}

			if (tagTarget.y < getHeight() / 2f) {
				params.gravity = params.gravity | Gravity.TOP;
				params.topMargin = (int) newBubbleCorner.y;
			} else {
				params.gravity = params.gravity | Gravity.BOTTOM;
				params.bottomMargin = (int) (getHeight() - newBubbleCorner.y
						- typeaheadBubbleHeight - 2 * halfOfTargetWidth);
			}
			tagView.setLayoutParams(params);
		}
	}

	/**
	 * Places every tag again against the photo's current display matrix.
	 */
	public final void layoutAllTags() {
		for (Tag t : tags) {
			layoutTagView(t);
		}
	}

	/**
	 * Clears the selection first if it is this tag. The list given to setTags is kept by
	 * reference, so the tag is also removed from the caller's list.
	 */
	public final void removeTag(Tag t) {
		if (t == selectedTag) {
			selectedTag = null;
		}
		TagView tagView = tagViews.get(t);
		removeView(tagView);
		AnimationUtil.cancel(tagView);
		tagViews.remove(t);
		tags.remove(t);
	}

	public final void setSelectionListener(TagSelectionListener listener) {
		selectionListener = listener;
	}

	/**
	 * Clears any tag that may be selected.
	 */
	public final void clearSelection() {
		if (selectedTag != null) {
			tagViews.get(selectedTag).collapse();
			selectedTag = null;
		}
	}

	/**
	 * @return The display rect of the selected tag's view, or null, if no tag
	 *         is selected.
	 */
	public final Rect getSelectedRemovableTagDisplayRect() {
		if (selectedTag != null) {
			TagView selectedTagView = tagViews.get(selectedTag);
			// The context must be an Activity, because its window is used to compute the rect.
			return WindowRects.getDisplayRect(
					((Activity) getContext()).getWindow(), selectedTagView,
					true);
		} else {
			return null;
		}
	}

	/**
	 * Drops the selection and every child view before adding one view per tag. The list is stored,
	 * not copied, and must not be null.
	 */
	public final void setTags(List<Tag> tags) {
		this.tags = tags;
		selectedTag = null;
		tagViews = new HashMap<Tag, TagView>();
		removeAllViews();
		for (Tag t : this.tags) {
			addTagView(t);
		}
	}
}
