/*
 * Receives the face box the user tapped or long-pressed in FaceBoxLayout.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.FaceBox;

public interface FaceBoxSelectionListener {
	void onFaceBoxSelected(FaceBox faceBox);
}
