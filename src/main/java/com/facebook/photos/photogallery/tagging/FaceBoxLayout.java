/*
 * Lays a tappable frame over each face box on a zoomable photo and keeps each frame placed over
 * its face. setFaceBoxes rebuilds the children, one FaceBoxFrame per box. Each frame gets a touch
 * listener that passes gestures to the photo and reports selection to the shared listener field.
 * Each frame also gets a one-shot layout listener that places it once it has been laid out.
 * layoutFaceBox turns a box's normalized bounds into view coordinates through the photo's current
 * display matrix, and layoutAll does this for every box.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.widget.CustomFrameLayout;
import com.facebook.widget.images.zoomableimageview.ZoomableImageView;
import com.google.common.collect.Maps;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FaceBoxLayout extends CustomFrameLayout {

	/**
	 * Holds the list passed to setFaceBoxes, or an empty list when that was null; it is kept by
	 * reference, not copied.
	 */
	private List<FaceBox> faceBoxes;
	/**
	 * Maps each box to its frame. It is replaced on every setFaceBoxes call, so boxes from an
	 * earlier list no longer resolve.
	 */
	private Map<FaceBox, FaceBoxFrame> faceBoxViews;
	private ZoomableImageView photoView;
	/**
	 * FaceBoxTouchCallback reads this without a null check when a frame is tapped, so it must be
	 * set before frames can be touched.
	 */
	FaceBoxSelectionListener listener;

	public FaceBoxLayout(Context context, ZoomableImageView photoView,
			List<FaceBox> faceBoxes) {
		super(context, null);

		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		this.photoView = photoView;
		// photoView must be assigned before this call, because setFaceBoxes hands it to each
		// frame's touch listener.
		setFaceBoxes(faceBoxes);
	}

	private void addFaceBoxView(FaceBox faceBox) {
		FaceBoxFrame faceBoxFrame = new FaceBoxFrame(getContext());
		faceBoxFrame.setOnTouchListener(new TagGestureTouchListener(getContext(),
				photoView, new FaceBoxTouchCallback(this, faceBox)));
		// Confirmed boxes get a frame that starts hidden; showFaceBox can reveal it later.
		if (faceBox.isConfirmed()) {
			faceBoxFrame.hide();
		}

		// The starting size comes from the raw bounds; layoutFaceBox replaces it once the frame
		// has been laid out.
		this.addView(faceBoxFrame, new FrameLayout.LayoutParams(
				(int) faceBox.getBounds().width(),
				(int) faceBox.getBounds().height()));
		faceBoxViews.put(faceBox, faceBoxFrame);

		// layout the faceBox only after it is laid out so we can get its dimensions
		faceBoxFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new FaceBoxLayoutListener(this, faceBoxFrame, faceBox));
	}

	/**
	 * Places one box's frame. Example: a left bound of 0.25 on an 800-pixel-wide photo gives 200
	 * in photo pixels, and the display matrix then maps that to view coordinates.
	 */
	final void layoutFaceBox(FaceBox faceBox) {
		// Without a drawable or a matrix there are no photo coordinates to map from, so the frame
		// stays where it is.
		if (photoView.getDrawable() == null || photoView.getImageMatrix() == null) {
			// can't do anything with the face box
			return;
		}

		FaceBoxFrame faceBoxView = faceBoxViews.get(faceBox);
		RectF relativeRect = faceBox.getBounds();

		// un-normalize face to image coordinates
		int photoWidth = photoView.getPhotoWidth();
		int photoHeight = photoView.getPhotoHeight();

		RectF unnormalizedRect = new RectF(
				relativeRect.left * photoWidth,
				relativeRect.top * photoHeight,
				relativeRect.right * photoWidth,
				relativeRect.bottom * photoHeight);

		// scale the face to our photoView's current display matrix
		photoView.getPhotoDisplayMatrix().mapRect(unnormalizedRect);

		// pad the box around the face
		unnormalizedRect.left -= 13;
		// These offsets are added after the matrix mapping, so the padding stays the same number
		// of view pixels at any zoom level.
		unnormalizedRect.top -= 12;
		unnormalizedRect.right += 14;
		unnormalizedRect.bottom += 15;

		// This is null when the box was not in the list given to the last setFaceBoxes call.
		if (faceBoxView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) unnormalizedRect.width(),
					(int) unnormalizedRect.height());

			// NEEDS_PROXY is true where the platform View has no translation properties; there the
			// frame is placed with top-left gravity and margins instead.
			if (!AnimatorProxy.NEEDS_PROXY) {
				ViewHelper.setTranslationX(faceBoxView, unnormalizedRect.left);
				ViewHelper.setTranslationY(faceBoxView, unnormalizedRect.top);
			} else {
				params.gravity = Gravity.TOP | Gravity.LEFT;
				params.leftMargin = (int) unnormalizedRect.left;
				params.topMargin = (int) unnormalizedRect.top;
			}
			// Runs from the page's layout listener, so unchanged params are not set again: each
			// set asks for another layout, which would call this again without end.
			FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) faceBoxView.getLayoutParams();
			if (current.width != params.width || current.height != params.height
					|| current.gravity != params.gravity || current.leftMargin != params.leftMargin
					|| current.topMargin != params.topMargin) {
				faceBoxView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Maps every box again against the photo's current display matrix.
	 */
	public final void layoutAll() {
		for (FaceBox faceBox : faceBoxes) {
			layoutFaceBox(faceBox);
		}
	}

	/**
	 * The box must come from the current list, or the lookup yields null.
	 */
	public final void showFaceBox(FaceBox faceBox) {
		faceBoxViews.get(faceBox).show();
	}

	public final void setListener(FaceBoxSelectionListener listener) {
		this.listener = listener;
	}

	public final void hideFaceBox(FaceBox faceBox) {
		faceBoxViews.get(faceBox).hide();
	}

	/**
	 * A null list becomes an empty list. All child views are removed and a new map is built before
	 * frames are added, so calling this again replaces the frames rather than adding to them.
	 */
	public final void setFaceBoxes(List<FaceBox> faceBoxes) {
		this.faceBoxes = faceBoxes != null ? faceBoxes : new ArrayList<FaceBox>();
		faceBoxViews = Maps.newHashMap();
		this.removeAllViews();
		for (FaceBox faceBox : this.faceBoxes) {
			addFaceBoxView(faceBox);
		}
	}
}
