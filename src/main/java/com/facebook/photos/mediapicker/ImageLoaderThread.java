/*
 * Background worker that takes thumbnail requests from the owning preloader's shared queues and
 * loads them through the thumbnail loader. Explicit load requests take priority over preloads, and
 * access to both queues is guarded by the owner's lock. Finished explicit loads go onto the
 * completed queue, followed by message 1, so the owner's handler can deliver them. When no load is
 * queued and preloading is empty or paused, the worker sends message 2, which makes the owner
 * queue nearby items, and then waits on the lock until notified.
 */
package com.facebook.photos.mediapicker;

final class ImageLoaderThread extends Thread implements ImageLoaderWorker
{
    private ThumbnailLoader loader;
    final ImagePreloader owner;
    /**
     * Volatile because the owner changes it from another thread; it starts as null, so the loop
     * keeps running until STATE_STOP is set.
     */
    private volatile LoaderState state;
    
    public ImageLoaderThread(final ImagePreloader owner, final ThumbnailLoader loader) {
        super("ImageLoaderThread");
        this.owner = owner;
        this.loader = loader;
    }
    
    @Override
    public final void setState(final LoaderState state) {
        this.state = state;
    }
    
    @Override
    public final void run() {
        while (this.state != LoaderState.STATE_STOP) {
            ThumbnailHolder thumbnailHolder;
            // True when the holder came from the preload queue; such results stay in the holder
            // and are not announced to the listener.
            boolean b;
            synchronized (this.owner.lock) {
                if (!this.owner.loadQueue.isEmpty()) {
                    // New requests sit at the head; once scrolling down has stopped or while idle, the oldest is served first
                    if ((ScrollDirection.DOWN == this.owner.previousScrollState && ScrollDirection.IDLE == this.owner.scrollState) || (ScrollDirection.IDLE == this.owner.previousScrollState && ScrollDirection.IDLE == this.owner.scrollState)) {
                        thumbnailHolder = this.owner.loadQueue.removeLast();
                        b = false;
                    }
                    else {
                        thumbnailHolder = this.owner.loadQueue.removeFirst();
                        b = false;
                    }
                }
                else {
                    if (this.owner.preloadQueue.isEmpty() || this.state == LoaderState.STATE_NO_PRELOAD) {
                        try {
                            if (this.owner.loadQueue.isEmpty()) {
                                this.owner.handler.sendEmptyMessage(2);
                            }
                            this.owner.lock.wait();
                        }
                        catch (InterruptedException ex) {}
                        continue;
                    }
                    thumbnailHolder = this.owner.preloadQueue.removeFirst();
                    b = true;
                }
            }
            this.loader.requestThumbnail(thumbnailHolder);
            // A stop that arrives during a load puts the holder back at the head of the load queue
            // so the request is not lost; the loop then exits.
            if (this.state == LoaderState.STATE_STOP) {
                synchronized (this.owner.lock) {
                    this.owner.loadQueue.addFirst(thumbnailHolder);
                    continue;
                }
            }
            if (thumbnailHolder.hasBitmap() && !b) {
                synchronized (this.owner.completedQueue) {
                    this.owner.completedQueue.addFirst(thumbnailHolder);
                }
                this.owner.handler.sendEmptyMessage(1);
            }
        }
    }
}
