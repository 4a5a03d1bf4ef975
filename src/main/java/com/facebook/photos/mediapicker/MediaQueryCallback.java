/*
 * Receives the cache-missing, query-failed and selection-mode flags, then the loaded items.
 */
package com.facebook.photos.mediapicker;

import com.facebook.ipc.photos.MediaItem;

import java.util.List;

public interface MediaQueryCallback
{
    void onResults(final boolean p0, final boolean p1, final boolean p2, final List<MediaItem> p3);
}
