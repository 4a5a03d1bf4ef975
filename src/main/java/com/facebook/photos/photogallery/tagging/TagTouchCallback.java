/*
 * Receives the single taps and long presses that TagGestureListener recognizes.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.MotionEvent;

public interface TagTouchCallback {
	void onSingleTap(MotionEvent e);
	void onLongPress();
}
