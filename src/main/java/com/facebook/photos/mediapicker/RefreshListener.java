/*
 * A single no-argument callback that asks the listener to refresh.
 */
package com.facebook.photos.mediapicker;

public interface RefreshListener {
    void onRefresh();
}
