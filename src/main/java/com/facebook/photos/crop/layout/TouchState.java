package com.facebook.photos.crop.layout;

/**
 * A touch pointer and its offset to the grabbed corner view.
 */
final class TouchState {
	float offsetX;
	float offsetY;
	final CropCornerView corner;
	float cornerStartX, cornerStartY;
	
	public TouchState(CropImageLayout layout, CropCornerView corner, float offsetX, float offsetY) {
		this.layout = layout;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		// Square mode measures the drag from this touch-down position, not from the previous move.
		this.cornerStartX = corner.getLeft();
		this.cornerStartY = corner.getTop();
		this.corner = corner;
	}
	
	final CropImageLayout layout;
}
