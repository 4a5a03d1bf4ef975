/*
 * Relays grid scroll events to the media picker adapter and its thumbnail loading.
 */
package com.facebook.photos.mediapicker;

import android.widget.AbsListView;

final class MediaGridScrollListener implements AbsListView.OnScrollListener
{
    final MediaPickerAdapter picker;
    
    MediaGridScrollListener(final MediaPickerAdapter picker) {
        super();
        this.picker = picker;
    }
    
    @Override
    public final void onScroll(final AbsListView view, final int n, final int n2, final int n3) {
        // The positions passed by the grid are ignored; the adapter is only told that a scroll
        // happened.
        this.picker.onScroll();
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        // 0 = idle, 1 = touch scroll, 2 = fling
        switch (n) {
            case 0: {
                // When scrolling settles, preloading resumes and the scroll state is marked idle;
                // touch scrolls and flings only pause preloading and leave the recorded direction
                // unchanged.
                this.picker.thumbnails.resumeLoading();
                this.picker.thumbnails.setScrollState(ScrollDirection.IDLE);
                return;
            }
            case 1: {
                this.picker.thumbnails.suspendPreload();
                return;
            }
            case 2: {
                this.picker.thumbnails.suspendPreload();
                return;
            }
            default: {
                return;
            }
        }
    }
}
