/*
 * Hosts a PhotoGallery inside a fragment and turns its events into overridable hooks. A caller
 * first stores the start index, photo source and view factory with configure. A subclass then
 * hands its gallery to bindGallery, which passes those values to gallery.setup and installs a
 * FragmentGalleryListener that forwards events to the onPhoto hooks and sets loaded. The drawer
 * controller fetched in onCreate gets the drawer listener added on resume and removed on pause.
 * onDestroyView releases the gallery and drops the load callback; after that, the gallery-backed
 * getters need another bindGallery before use.
 */
package com.facebook.photos.photogallery;

import android.os.Bundle;
import android.util.Pair;

import com.facebook.base.fragment.BaseFragment;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.ui.drawers.DrawerController;
import com.facebook.ui.drawers.DrawerInterceptor;

import java.util.List;

public abstract class BasePhotoGalleryFragment<T1 extends BasePhoto, T2 extends PhotoItemView> extends BaseFragment
{
    /**
     * configuredIndex, photoSource and photoViewFactory hold what configure received until
     * bindGallery passes them on; configured records that configure has run.
     */
    private int configuredIndex;
    /**
     * Package-private so FragmentGalleryListener can set it when the gallery reports ready.
     */
    boolean loaded;
    private boolean configured;
    private PhotoSource photoSource;
    private PhotoViewFactory photoViewFactory;
    /**
     * Read directly by FragmentGalleryListener, which skips the callback while this is null.
     */
    GalleryLoadCallback loadCallback;
    private DrawerController drawer;
    private DrawerInterceptor drawerListener;
    protected PhotoGallery gallery;

    public BasePhotoGalleryFragment()
    {
        drawer = null;
        // Created once so the same instance is added in onResume and removed in onPause.
        drawerListener = new DrawerStateListener(this);
    }

    protected static void notifyReady()
    {
    }

    protected static void notifyLoading()
    {
    }

    protected void clearGallery()
    {
        if (gallery != null)
            gallery.release();
    }

    public void configure(int configuredIndex, PhotoSource photoSource, PhotoViewFactory photoViewFactory)
    {
        this.configuredIndex = configuredIndex;
        this.photoSource = photoSource;
        this.photoViewFactory = photoViewFactory;
        configured = true;
    }

    protected void onPhotoSelected(int position, PhotoItemView photoView)
    {
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Skipped when there is no drawer or it is not attached; otherwise the drawer is enabled
        // if needed before the interceptor is added.
        if ((drawer != null) && (drawer.isAttached()))
        {
            if (!drawer.isDrawerEnabled())
                drawer.setDrawerEnabled(true);
            drawer.addInterceptor(drawerListener);
        }
    }

    @Override
    public final void onPause()
    {
        if ((drawer != null) && (drawer.isAttached()))
            drawer.removeInterceptor(drawerListener);
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        if (gallery != null)
        {
            gallery.release();
            gallery = null;
        }
        // Clearing this stops notifyLoadComplete and the ready event from reaching the old
        // callback once the view is gone.
        loadCallback = null;
        super.onDestroyView();
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        drawer = FbInjector.get(getContext()).getInstance(DrawerController.class);
    }

    protected final void bindGallery(PhotoGallery paramPhotoGallery)
    {
        gallery = paramPhotoGallery;
        // setup receives whatever configure stored; without a prior configure the index is 0 and
        // the source and factory are null.
        gallery.setup(configuredIndex, photoSource, photoViewFactory);
        gallery.setListener(new FragmentGalleryListener(this));
    }

    public final void setLoadCallback(GalleryLoadCallback paramGalleryLoadCallback)
    {
        loadCallback = paramGalleryLoadCallback;
    }

    protected void onPhotoAttached(PhotoItemView paramPhotoItemView)
    {
    }

    public void onGalleryShown()
    {
    }

    protected boolean isPagingEnabled()
    {
        return false;
    }

    public final int getCurrentIndex()
    {
        // Delegates to the gallery, so bindGallery must have run and onDestroyView must not have
        // run since.
        return gallery.getCurrentIndex();
    }

    protected final boolean isConfigured()
    {
        return configured;
    }

    protected final boolean isLoaded()
    {
        return loaded;
    }

    protected final void notifyLoadComplete()
    {
        if (loadCallback != null)
        {
            loadCallback.onLoadComplete();
        }
    }

    protected void onPhotoDeselected(int position, PhotoItemView photoView)
    {
    }

    public final PhotoSource getPhotoSource()
    {
        return photoSource;
    }

    public final T1 getCurrentPhoto()
    {
        // The cast to T1 is unchecked, so a source holding another BasePhoto subtype fails only
        // where the caller uses the result.
        return (T1) photoSource.getPhotoAt(getCurrentIndex());
    }

    public final T2 getCurrentPhotoView()
    {
        return (T2) gallery.getCurrentPhotoView();
    }

    protected void onGalleryHidden()
    {
    }

    public final void resumeGallery()
    {
        gallery.resume();
    }

    public final void pauseGallery()
    {
        gallery.pause();
    }

    public final List<Pair<Integer, PhotoItemView>> getPhotoViews()
    {
        return gallery.getPhotoViews();
    }

    protected void onReset()
    {
    }
}
