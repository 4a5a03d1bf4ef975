/*
 * Receives a positioner's current x and y whenever either coordinate changes.
 */
package com.facebook.orca.chatheads.view;

interface PositionListener {
	public void onPositionChanged(double positionX, double positionY);
}
