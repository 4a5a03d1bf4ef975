/*
 * Draws the choreographer's flakes clipped to a circle as wide as the padded content and centered
 * in the view. Redraws are requested by the choreographer. Detaching from the window stops its
 * animation, so setSnowChoreographer must be called before the view is attached or drawn.
 */
package com.facebook.orca.chatheads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.View;

import java.util.Iterator;

public final class SnowView extends View {

	private int[] location = new int[2];
	private Path clipPath;
	private SnowChoreographer snowChoreographer;
	private Paint paint;
	
	public SnowView(Context context) {
		this(context, (byte)0);
	}

	private SnowView(Context context, byte defaultStyleAttr) {
		this(context, '\0');
	}
	
	private SnowView(Context context, char defaultStyleRes) {
        super(context, null, 0);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.clipPath = new Path();
	}

	public final SnowChoreographer getSnowChoreographer() {
		return this.snowChoreographer;
	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Canvas.clipPath is not supported under hardware acceleration before API 18, so on those
		// versions the view draws into a software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 18 && this.isHardwareAccelerated() && 
			android.support.v4.view.ViewCompat.getLayerType(this) != LAYER_TYPE_SOFTWARE) {
				android.support.v4.view.ViewCompat.setLayerType(this, LAYER_TYPE_SOFTWARE, null);
		}
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.snowChoreographer.stopSnow();
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		this.getLocationOnScreen(location);
		// Skips drawing while the view's left edge is at or past the display's right side.
		if (location[0] < this.getResources().getDisplayMetrics().widthPixels) {
			canvas.save();
			canvas.clipPath(this.clipPath);
			
			for (Iterator<Snowflake> iterator = this.snowChoreographer.getSnowflakes().iterator(); iterator.hasNext();) {
				iterator.next().draw(canvas);
			}
			
			canvas.restore();
		}
	}

	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The diameter is the content width; e.g. width 100 with padding 10 on each side gives a
		// 40 px radius circle at the center.
		int diam = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		clipPath.reset();
		clipPath.addCircle((float)this.getWidth() / 2.0f, (float)this.getHeight() / 2.0f, (float)diam / 2.0f, Path.Direction.CW);
	}
	
	public final void setSnowChoreographer(SnowChoreographer snowChoreographer) {
		this.snowChoreographer = snowChoreographer;
	}
}
