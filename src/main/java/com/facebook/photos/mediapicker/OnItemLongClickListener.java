/*
 * Receives a long click on a media grid cell.
 */
package com.facebook.photos.mediapicker;

public interface OnItemLongClickListener {
    void onItemLongClicked(MediaItemView mediaItemView);
}
