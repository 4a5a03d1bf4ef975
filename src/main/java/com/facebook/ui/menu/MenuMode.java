package com.facebook.ui.menu;

/**
 * Enum signaling to the menu if it should display all options
 * or only a limited subset of options.
 */
public enum MenuMode {
	/**
	 * ActivityMenuListener always asks for FULL and never passes LIMITED.
	 */
	FULL,
	LIMITED,
}
