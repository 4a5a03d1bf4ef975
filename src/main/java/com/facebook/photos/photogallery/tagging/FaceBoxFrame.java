/*
 * A plain view drawn with the face-box chrome background; show and hide switch it between VISIBLE
 * and GONE, so a hidden frame takes no layout space.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.view.View;

import com.facebook.Drawables;
import com.nineoldandroids.view.ViewHelper;

public final class FaceBoxFrame extends View {

	public FaceBoxFrame(Context context) {
		super(context, null);
		setBackgroundResource(Drawables.chrome_facebox);
	}

	public final void show() {
		this.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		this.setVisibility(View.GONE);
	}
}
