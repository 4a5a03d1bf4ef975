package com.facebook.photos.photogallery.tagging;

import android.view.MotionEvent;

import com.facebook.photos.base.tagging.FaceBox;

/**
 * A single tap selects the same way as a long press, only while the layout is enabled. The
 * layout's listener must be set.
 */
final class FaceBoxTouchCallback implements TagTouchCallback {
	final FaceBox faceBox;
	final FaceBoxLayout layout;

	FaceBoxTouchCallback(FaceBoxLayout layout, FaceBox faceBox) {
		this.layout = layout;
		this.faceBox = faceBox;
	}

	@Override
	public final void onSingleTap(MotionEvent e) {
		// let select the same faceBox whether we long press or single tap on it
		onLongPress();
	}

	@Override
	public final void onLongPress() {
		if (!layout.isEnabled()) {
			return;
		}
		layout.listener.onFaceBoxSelected(faceBox);
	}
}
