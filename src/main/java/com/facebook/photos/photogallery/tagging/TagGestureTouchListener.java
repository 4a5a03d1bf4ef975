/*
 * The touch listener shared by tag views and face box frames. Each event goes first to a gesture
 * detector, which reports taps and long presses to the callback, and then to the photo view's own
 * touch handling, shifted by the view's position. It consumes every event it receives.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.widget.images.zoomableimageview.ZoomableImageView;
import com.nineoldandroids.view.ViewHelper;

public final class TagGestureTouchListener implements View.OnTouchListener {

	ZoomableImageView photoView;
	TagTouchCallback callback;
	private GestureDetector gestureDetector;
	boolean singleTapEnabled = true;
	boolean longPressEnabled = true;

	public TagGestureTouchListener(Context context,
			ZoomableImageView photoView, TagTouchCallback callback) {
		gestureDetector = new GestureDetector(context,
				new TagGestureListener(this), null, true);
		this.photoView = photoView;
		this.callback = callback;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The view's offset is read here because offsetLocation below changes the event in place.
		// Example: with the view at x 120, a touch at local x 10 reaches the photo as 130.
		float offsetX = ViewHelper.getX(v);
		float offsetY = ViewHelper.getY(v);

		// The detector must see the event before the shift, while it is still in view-local
		// coordinates.
		gestureDetector.onTouchEvent(event);
		// forward the event to the photo in its own coordinates
		event.offsetLocation(offsetX, offsetY);
		photoView.onTouchEvent(event);
		return true;
	}
}
