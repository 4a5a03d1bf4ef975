/*
 * Makes the parent runnable's tag view visible; TagShowRunnable hands it to AnimationUtil when the
 * animation proxy is needed.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

final class ShowTagAfterAnimRunnable implements Runnable {
	final TagShowRunnable parent;

	ShowTagAfterAnimRunnable(TagShowRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.tagView.setVisibility(View.VISIBLE);
	}
}
