/*
 * Eagerness levels a Binding can record; every Binding starts at NONE.
 */
package com.facebook.inject;

public enum EagerMode {NONE, EAGER, LESS_EAGER_ON_UI_THREAD}
