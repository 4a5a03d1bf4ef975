/*
 * Lets a photo gallery transition find, hide, show and scroll to the grid cell of a photo id. Each
 * call maps the id to an adapter position through the picker, then to an on-screen child of the
 * grid. A cell that is scrolled off has no view, so for that id getThumbnailRect returns null and
 * showPhoto and hidePhoto do nothing. resetPhoto scrolls an off-screen item into view before
 * reporting the end of the transition through the callback set by setTransitionCallback.
 */
package com.facebook.photos.mediapicker;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.facebook.photos.photogallery.PhotoTransitionHost;
import com.facebook.photos.photogallery.TransitionCallback;
import com.facebook.photos.photogallery.util.ViewBounds;

public final class GridViewPositioner implements PhotoTransitionHost
{
    private AdapterView gridView;
    private Handler handler;
    /**
     * Package-visible so ScrollSettledRunnable can call it; it must be set before resetPhoto runs,
     * because resetPhoto dereferences it.
     */
    TransitionCallback listener;
    private MediaPickerAdapter picker;
    private Window window;
    
    public GridViewPositioner(final Window window, final AdapterView gridView, final MediaPickerAdapter picker) {
        super();
        this.window = window;
        this.gridView = gridView;
        this.picker = picker;
        // A Handler built with no looper argument binds to the looper of the constructing thread,
        // which is where the posted runnable later runs.
        this.handler = new Handler();
    }
    
    private View findViewForId(final long n) {
        final int positionForId = this.getPositionForId(n);
        final int childCount = this.gridView.getChildCount();
        final int firstVisiblePosition = this.gridView.getFirstVisiblePosition();
        // Child i shows position firstVisible + i; for example, first visible 40 and position 43
        // give child 3.
        for (int i = 0; i < childCount; ++i) {
            if (i + firstVisiblePosition == positionForId) {
                return this.gridView.getChildAt(i);
            }
        }
        return null;
    }
    
    private int getPositionForId(final long n) {
        return this.picker.getPosition(this.picker.findPhotoById(n));
    }
    
    @Override
    public final Rect getThumbnailRect(final long n) {
        final View viewForId = this.findViewForId(n);
        if (viewForId != null) {
            return ViewBounds.getRectInWindow(this.window, viewForId);
        }
        return null;
    }
    
    @Override
    public final void setTransitionCallback(final TransitionCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public final void showPhoto(final long n) {
        final View viewForId = this.findViewForId(n);
        if (viewForId != null) {
            viewForId.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void hidePhoto(final long n) {
        final View viewForId = this.findViewForId(n);
        if (viewForId != null) {
            // The cell keeps its layout slot while hidden; showPhoto restores VISIBLE.
            viewForId.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public final void resetPhoto(final long n) {
        final int positionForId = this.getPositionForId(n);
        if (positionForId < this.gridView.getFirstVisiblePosition() || positionForId > this.gridView.getLastVisiblePosition()) {
            this.gridView.setSelection(positionForId);
            // Even with a zero delay, onTransitionEnd runs on a later turn of the message loop
            // after this call returns, not inside it.
            this.handler.postDelayed(new ScrollSettledRunnable(this), 0L);
            return;
        }
        this.listener.onTransitionEnd();
    }
}
