/*
 * Receives the list of media items chosen in one selection.
 */
package com.facebook.photos.mediapicker;

import com.facebook.ipc.photos.MediaItem;

import java.util.List;

public interface MediaItemsCallback
{
    void onItemsSelected(final List<MediaItem> p0);
}
