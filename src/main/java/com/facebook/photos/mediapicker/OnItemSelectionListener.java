/*
 * Receives a cell's checked-state change together with the new state.
 */
package com.facebook.photos.mediapicker;

public interface OnItemSelectionListener {
    void onItemSelectionChanged(MediaItemView mediaItemView, boolean isChecked);
}
