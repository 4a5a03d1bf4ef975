/*
 * Receives the single media item the user selected.
 */
package com.facebook.photos.mediapicker;

import com.facebook.ipc.photos.MediaItem;

public interface MediaItemCallback
{
    void onItemSelected(final MediaItem p0);
}
