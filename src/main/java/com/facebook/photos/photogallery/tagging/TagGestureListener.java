/*
 * Turns gestures on a tag or face box view into calls on its TagGestureTouchListener owner. When
 * single tap-up or long press is enabled, the event first goes to the photo view's handleTap and
 * then to the owner's callback. Single tap-up reports the event as consumed only when enabled.
 * Scroll, fling and down return false, and show-press does nothing.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TagGestureListener implements GestureDetector.OnGestureListener {
	final TagGestureTouchListener owner;

	TagGestureListener(TagGestureTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		if (owner.longPressEnabled) {
			owner.photoView.handleTap(e);
			owner.callback.onLongPress();
		}
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		if (owner.singleTapEnabled) {
			owner.photoView.handleTap(e);
			owner.callback.onSingleTap(e);
			return true;
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		// do nothing
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}
}
