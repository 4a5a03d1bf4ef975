/*
 * Loads grid thumbnails off the UI thread and keeps one cached ThumbnailHolder per media key.
 * Explicit requests go to a bounded load queue. Whenever the worker runs dry, it sends message 2,
 * and the handler refills the preload queue around the range given by setVisibleRange. Finished
 * loads come back on completedQueue and reach the listener through message 1 on the handler's
 * thread. Scroll callbacks switch the worker between preloading and load-only, and release stops
 * it.
 */
package com.facebook.photos.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.facebook.inject.InjectorLike;
import com.facebook.ipc.photos.MediaItem;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;

public final class ImagePreloader implements Handler.Callback
{
    private static final int backCount = 6;
    private static final int forwardCount = 16;
    private static final int maxQueueSize = 21;
    private ImageLoadedCallback loadListener;
    private ThumbnailLoader imageLoader;
    private ImageLoaderWorker loaderThread;
    /**
     * Holds at most 500 holders, because the default LruCache size of an entry is 1; an evicted
     * holder is recreated empty on its next lookup.
     */
    private android.support.v4.util.LruCache<String, ThumbnailHolder> bitmapCache;
    final LinkedList<ThumbnailHolder> loadQueue;
    final LinkedList<ThumbnailHolder> preloadQueue;
    Handler handler;
    final LinkedList<ThumbnailHolder> completedQueue;
    /**
     * Guards loadQueue, preloadQueue and the worker's waits; completedQueue is guarded by its own
     * monitor instead.
     */
    final Object lock;
    private MediaPickerAdapter<?> items;
    private int lastVisible;
    private int firstVisible;
    ScrollDirection scrollState;
    ScrollDirection previousScrollState;
    
    @Inject
    public ImagePreloader(final Context context, final ThumbnailLoader imageLoader) {
        super();
        this.bitmapCache = (android.support.v4.util.LruCache<String, ThumbnailHolder>)new android.support.v4.util.LruCache(500);
        this.loadQueue = Lists.newLinkedList();
        this.preloadQueue = Lists.newLinkedList();
        this.completedQueue = Lists.newLinkedList();
        this.lock = new Object();
        // A value of -1 means no visible range is known yet, which makes queueNearby do nothing.
        this.firstVisible = -1;
        this.lastVisible = -1;
        this.scrollState = ScrollDirection.IDLE;
        this.previousScrollState = ScrollDirection.IDLE;
        // Messages run on the looper of the thread that constructs the preloader.
        this.handler = new Handler((Handler.Callback)this);
        this.imageLoader = imageLoader;
    }
    
    public static ImagePreloader fromInjector(final InjectorLike injector) {
        return buildFromInjector(injector);
    }
    
    private void queuePreloadAt(final int n) {
        if (n >= 0 && n < this.items.getCount()) {
            final ThumbnailHolder orCreateItem = this.getOrCreateItem((MediaItem) this.items.getItem(n));
            // Items that are already loaded, or that were already tried, are not preloaded again.
            if (!orCreateItem.hasBitmap() && !orCreateItem.isAttempted()) {
                // Callers hold the lock; adding at the head means the item queued last is loaded
                // first.
                this.preloadQueue.addFirst(orCreateItem);
            }
        }
    }
    
    private static ImagePreloader buildFromInjector(final InjectorLike injector) {
        return new ImagePreloader(injector.getInstance(Context.class), ThumbnailLoader.create(injector));
    }
    
    /**
     * Because every item key shares one holder, a bitmap loaded by a preload is later returned by
     * getBitmap and requestLoad for the same item.
     */
    private ThumbnailHolder getOrCreateItem(final MediaItem item) {
        ThumbnailHolder thumbnailHolder = this.bitmapCache.get(item.getKey());
        if (thumbnailHolder == null) {
            thumbnailHolder = new ThumbnailHolder(item);
            this.bitmapCache.put(item.getKey(), thumbnailHolder);
        }
        return thumbnailHolder;
    }
    
    private void queueNearby() {
        if (this.firstVisible == -1 || this.lastVisible == -1) {
            return;
        }
        synchronized (this.lock) {
            this.preloadQueue.clear();
            final int lastVisible = this.lastVisible;
            // Both ranges include the visible edge. With first 10 and last 20, this queues 20
            // through 35, then 10 down to 5 (never below 0), skipping positions past the adapter
            // count. Since each goes to the head, the worker takes 5 first, then 6 to 10, then 35
            // down to 20.
            for (int i = 0; i < 16; ++i) {
                this.queuePreloadAt(lastVisible + i);
            }
            final int firstVisible = this.firstVisible;
            int n = 0;
            while (n < 6 && firstVisible - n >= 0) {
                this.queuePreloadAt(firstVisible - n);
                ++n;
            }
            if (!this.preloadQueue.isEmpty()) {
                // Wakes the worker only when something was queued; otherwise the worker keeps
                // waiting.
                this.lock.notify();
            }
        }
    }
    
    private void resumeThread() {
        this.loaderThread.setState(LoaderState.STATE_RUN);
    }
    
    private void suspendThread() {
        if (this.loaderThread != null) {
            this.loaderThread.setState(LoaderState.STATE_NO_PRELOAD);
        }
    }
    
    private void stopThread() {
        if (this.loaderThread != null) {
            this.loaderThread.setState(LoaderState.STATE_STOP);
            synchronized (this.lock) {
                // Wakes a worker blocked in wait so it sees STATE_STOP and leaves its loop.
                this.lock.notifyAll();
            }
            // Dropping the reference lets ensureThreadStarted create a fresh thread later.
            this.loaderThread = null;
        }
    }
    
    private void ensureThreadStarted() {
        if (this.loaderThread == null) {
            (this.loaderThread = new ImageLoaderThread(this, this.imageLoader)).start();
        }
    }
    
    private void deliverCompleted() {
        synchronized (this.completedQueue) {
            final Iterator<ThumbnailHolder> iterator = this.completedQueue.iterator();
            while (iterator.hasNext()) {
                final ThumbnailHolder thumbnailHolder = iterator.next();
                if (this.loadListener != null && thumbnailHolder.hasBitmap()) {
                    this.loadListener.onImageLoaded(thumbnailHolder.getItem(), thumbnailHolder.getBitmap());
                }
            }
            // Entries are cleared even when no listener is set or their bitmap is gone.
            this.completedQueue.clear();
        }
    }
    
    final void release() {
        this.stopThread();
        this.imageLoader.clearCache();
    }
    
    final void setVisibleRange(final int firstVisible, final int lastVisible) {
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }
    
    final void preload(final MediaItem mediaItem) {
        // Clearing the bitmap forces a fresh load instead of reusing the cached one.
        this.getOrCreateItem(mediaItem).setBitmap(null);
        this.requestLoad(mediaItem);
    }
    
    final void setAdapter(final MediaPickerAdapter<?> items) {
        this.items = items;
    }
    
    public final void setScrollState(final ScrollDirection previousScrollState) {
        // previousScrollState takes the old current value only when the new value differs from the
        // stored previous value; for example, from IDLE/IDLE, passing DOWN gives previous IDLE and
        // current DOWN.
        if (previousScrollState != this.previousScrollState) {
            this.previousScrollState = this.scrollState;
        }
        this.scrollState = previousScrollState;
    }
    
    public final void setListener(final ImageLoadedCallback loadListener) {
        this.loadListener = loadListener;
    }
    
    public final Bitmap getBitmap(final MediaItem mediaItem) {
        return this.getOrCreateItem(mediaItem).getBitmap();
    }
    
    public final void startLoading() {
        this.ensureThreadStarted();
    }
    
    final void suspendPreload() {
        this.suspendThread();
    }
    
    public final void requestLoad(final MediaItem mediaItem) {
        final ThumbnailHolder orCreateItem = this.getOrCreateItem(mediaItem);
        synchronized (this.lock) {
            // A holder that is already queued keeps its place rather than moving to the head.
            if (!this.loadQueue.contains(orCreateItem)) {
                this.loadQueue.addFirst(orCreateItem);
            }
            // Caps the queue at 21 entries: the 22nd distinct request drops the oldest one at the
            // tail.
            if (this.loadQueue.size() > 21) {
                this.loadQueue.removeLast();
            }
            this.lock.notify();
            // The worker is started lazily here, so a request alone is enough to get it running.
            this.ensureThreadStarted();
        }
    }
    
    final void resumeLoading() {
        this.resumeThread();
    }
    
    // 1: loaded thumbnails are ready to deliver, 2: the loader is idle and may preload nearby items
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.deliverCompleted();
                break;
            }
            case 2: {
                this.queueNearby();
                break;
            }
            default: {
                break;
            }
        }
        // Returning true tells the Handler that the message is consumed.
        return true;
    }
}
