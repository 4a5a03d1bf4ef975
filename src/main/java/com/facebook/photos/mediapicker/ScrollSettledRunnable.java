/*
 * Posted after the grid is scrolled to a photo; when run, it tells the positioner's transition
 * callback that the transition has ended.
 */
package com.facebook.photos.mediapicker;

final class ScrollSettledRunnable implements Runnable
{
    final GridViewPositioner owner;
    
    ScrollSettledRunnable(final GridViewPositioner owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.listener.onTransitionEnd();
    }
}
