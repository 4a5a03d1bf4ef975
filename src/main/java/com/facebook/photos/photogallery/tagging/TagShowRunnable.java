/*
 * Runs once a new tag view has been laid out. It places the tag through TagLayout.layoutTagView
 * and then makes the view visible, since it has been INVISIBLE until now.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.View;

import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.util.AnimationUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

final class TagShowRunnable implements Runnable {
	final TagLayout parent;
	final Tag tag;
	final TagView tagView;

	TagShowRunnable(TagLayout tagLayout, Tag t, TagView tagView) {
		parent = tagLayout;
		tag = t;
		this.tagView = tagView;
	}

	@Override
	public final void run() {
		parent.layoutTagView(tag);
		// Where the animation proxy is needed, the visibility change goes to
		// AnimationUtil.runAfterAnimation through ShowTagAfterAnimRunnable instead of happening at
		// once.
		if (AnimatorProxy.NEEDS_PROXY) {
			AnimationUtil.runAfterAnimation(tagView, new ShowTagAfterAnimRunnable(this));
		} else {
			tagView.setVisibility(View.VISIBLE);
		}
	}
}
