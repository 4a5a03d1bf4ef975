/*
 * Draws a darkening overlay with a clear circle around a point. The center and radius are given in
 * the coordinates the transform maps from, and each draw maps them through it, so the circle
 * follows the transform. Each setter invalidates the view.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import com.facebook.CropResources;

public final class VignetteView extends View {

	private Matrix transform;
	private PointF center;
	private float radius;
	private final int[] colors;
	private final float[] positions;

	public VignetteView(Context context) {
		super(context, null);

		colors = new int[] {
				Color.TRANSPARENT,
				Color.TRANSPARENT,
				getResources().getColor(
						CropResources.vignette_overlay) };
		// Clear from the center out to half the gradient radius, then fading to the overlay color
		// at the full radius.
		positions = new float[] { 0f, 0.5f, 1f };
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Nothing is drawn until the center, a positive radius and the transform are all set; the
		// negated test also rejects NaN.
		if (center == null || !(radius > 0f) || transform == null) {
			return;
		}

		// Dividing by 0.5 puts the last clear stop exactly at the mapped radius. Example: radius
		// 100 under a 2x scale maps to 200, so the gradient reaches 400 and stays clear out to
		// 200.
		float adjustedRadius = transform.mapRadius(radius) / 0.5f;
		float[] adjustedCenter = new float[] { center.x, center.y };
		transform.mapPoints(adjustedCenter);
		final RadialGradient shader = new RadialGradient(adjustedCenter[0],
				adjustedCenter[1], adjustedRadius,
				colors, positions,
				Shader.TileMode.CLAMP);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setShader(shader);
		// CLAMP keeps the overlay color past the gradient's end, so the whole view outside the
		// circle is covered.
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the given sizes whatever the spec mode, so under wrap_content the view fills all
		// the space it is offered.
		setMeasuredDimension(
				MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	public final void setPosition(PointF center) {
		this.center = center;
		invalidate();
	}

	public final void setRadius(float r) {
		radius = r;
		invalidate();
	}

	public final void setTransformMatrix(Matrix m) {
		transform = m;
		invalidate();
	}
}
