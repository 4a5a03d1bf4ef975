/*
 * A one-shot global layout listener for a single face box frame. On the first layout pass it
 * unregisters itself from the frame's view tree observer, using the API 16 method name or the
 * older one, and then asks FaceBoxLayout to place the box.
 */
package com.facebook.photos.photogallery.tagging;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.facebook.photos.base.tagging.FaceBox;

/* package */ final class FaceBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FaceBoxLayout layout;
	final FaceBoxFrame bubble;
	final FaceBox faceBox;

	FaceBoxLayoutListener(FaceBoxLayout layout, FaceBoxFrame bubble, FaceBox faceBox) {
		this.layout = layout;
		this.bubble = bubble;
		this.faceBox = faceBox;
	}

	@TargetApi(16)
	@Override
	public final void onGlobalLayout() {
		if (Build.VERSION.SDK_INT >= 16) {
			bubble.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			bubble.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		layout.layoutFaceBox(faceBox);
	}
}
