/*
 * Receives a plain click on a media grid cell.
 */
package com.facebook.photos.mediapicker;

public interface OnItemClickListener {
    void onItemClicked(MediaItemView mediaItemView);
}
