/*
 * Holds one flake's color, position, size and optional text, and draws it with the owner's shared
 * paint. A non-null text draws the owner's year tilted 10 degrees counterclockwise about the
 * flake's position; otherwise the flake is a filled circle of its radius. Color and text size are
 * set on every draw because the paint is shared.
 */
package com.facebook.orca.chatheads.view;

import android.graphics.Canvas;

public final class Snowflake {
	
	final SnowChoreographer owner;
	public int color;
	public float positionX;
	public float positionY;
	public String text;
	public float radius;
	
	public Snowflake(SnowChoreographer snowChoreographer) {
		owner = snowChoreographer;
	}
	
	public final void draw(Canvas c) {
		owner.paint.setColor(color);
		owner.paint.setTextSize(owner.textSize);
		if (text != null) {
			c.save();
			c.rotate(-10f, positionX, positionY);
			c.drawText(this.owner.year, positionX, positionY, this.owner.paint);
			c.restore();
		} else {
		 	c.drawCircle(positionX, positionY, radius, this.owner.paint);
		}
	}
}
