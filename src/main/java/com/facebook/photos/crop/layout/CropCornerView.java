/*
 * Draws one corner marker of the crop rectangle and moves it by rewriting its RelativeLayout
 * margins. Each corner links to a horizontal and a vertical partner. With validation on, a move is
 * refused if the new center leaves the display bounds or comes within the minimum crop distance of
 * a partner. The layout moves the dragged corner first, then its partners.
 */
package com.facebook.photos.crop.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.CropResources;

final class CropCornerView extends View {
	final int clipStart, clipEnd;
	private final int cornerColor;
	CropCornerView horizontalPair;
	CropCornerView verticalPair;

	public CropCornerView(CropImageLayout layout, Context context) {
		super(context);
		this.layout = layout;
		this.clipStart = CropImageLayout.CORNER_INNER_PX;
		this.clipEnd = CropImageLayout.CORNER_OUTER_PX;
		cornerColor = getResources().getColor(CropResources.crop_corner_color);
		setLayoutParams(new RelativeLayout.LayoutParams(
				CropImageLayout.CORNER_EDGE_PX, CropImageLayout.CORNER_EDGE_PX));
	}

	/**
	 * The right edge is exclusive, and the gap must exceed getMinCrop, so with a minimum of 80 a
	 * center exactly 80 px away is rejected.
	 */
	private boolean isValidX(float x) {
		return x >= this.layout.displayBounds.left
				&& x < this.layout.displayBounds.left
						+ this.layout.displayBounds.width()
				&& Math.abs(this.horizontalPair.getCenterX() - x) > this.layout
						.getMinCrop();
	}

	private boolean isValidY(float y) {
		return y >= this.layout.displayBounds.top
				&& y < this.layout.displayBounds.top
						+ this.layout.displayBounds.height()
				&& Math.abs(this.verticalPair.getCenterY() - y) > this.layout
						.getMinCrop();
	}

	private RelativeLayout.LayoutParams copyLayoutParams() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(
				lp);
		newLayout.leftMargin = lp.leftMargin;
		newLayout.topMargin = lp.topMargin;
		return newLayout;
	}

	public final float getCenterX() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		// Integer division: an 80 px marker at margin 100 has center 140.
		return lp.leftMargin + lp.width / 2;
	}

	public final float getCenterY() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		return lp.topMargin + lp.height / 2;
	}

	public final boolean containsPoint(float x, float y) {
		return x >= getLeft() && x <= getRight() && y >= getTop()
				&& y <= getBottom();
	}

	/**
	 * A null coordinate stays unchanged, and params are applied only if every supplied coordinate
	 * passes.
	 */
	public final boolean moveTo(Integer newX, Integer newY,
			boolean validationRequired) {
		RelativeLayout.LayoutParams newLayout = copyLayoutParams();
		if (newX != null) {
			if (!(validationRequired && !isValidX(newX.intValue()
					+ newLayout.width / 2))) {
				newLayout.leftMargin = newX;
			} else {
				return false;
			}
		}
		if (newY != null) {
			if (validationRequired
					&& !isValidY(newY + newLayout.height / 2)) {
				return false;
			}
			newLayout.topMargin = newY;
		}
		setLayoutParams(newLayout);
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// The clips intersect, so only the marker's inner band that overlaps the crop rectangle,
		// shifted into this view's coordinates, is painted.
		canvas.clipRect(CropImageLayout.CORNER_INNER_PX,
				CropImageLayout.CORNER_INNER_PX,
				CropImageLayout.CORNER_OUTER_PX,
				CropImageLayout.CORNER_OUTER_PX);
		RectF cornerRect = this.layout.getCornerRect();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		cornerRect.offset(-lp.leftMargin, -lp.topMargin);
		canvas.clipRect(cornerRect);
		canvas.drawColor(cornerColor);
		canvas.restore();
	}
	
	final CropImageLayout layout;
}
