/*
 * Darkens the image outside the crop rectangle and lets a touch inside it pick up the whole
 * selection. It writes the drag flag and grab offsets into the owning layout, whose move handling
 * then repositions the corners.
 */
package com.facebook.photos.crop.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.CropResources;

final class CropBlackoutView extends View {
	private final int blackoutColor;

	public CropBlackoutView(CropImageLayout layout, Context context) {
		super(context);
		this.layout = layout;
		this.blackoutColor = getResources().getColor(
				CropResources.crop_blackout_color);
		ViewCompat.setLayerType(this, 1, null);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.save();
		// The DIFFERENCE clip leaves the crop rectangle unpainted, so only the surrounding area is
		// covered.
		canvas.clipRect(layout.getCornerRect(), Region.Op.DIFFERENCE);
		canvas.drawColor(blackoutColor);
		canvas.restore();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		RectF cornerRect;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cornerRect = layout.getCornerRect();
			if (cornerRect.contains(event.getX(), event.getY())) {
				this.layout.areaDragging = true;
				// A tap at (150,120) on a rectangle starting at (100,100) stores (50,20), keeping
				// that grab point during moves.
				this.layout.dragOffsetX = event.getX() - cornerRect.left;
				this.layout.dragOffsetY = event.getY() - cornerRect.top;
				return true;
			}
			// A touch outside the selection area ends dragging as well
		case MotionEvent.ACTION_UP:
			this.layout.areaDragging = false;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	final CropImageLayout layout;
}
