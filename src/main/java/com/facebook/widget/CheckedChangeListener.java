package com.facebook.widget;

/**
 * A grid cell's name for {@link OnCheckedChangeListener}.
 */
public interface CheckedChangeListener extends OnCheckedChangeListener {
}
