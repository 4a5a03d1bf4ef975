/*
 * Controls a loader worker: start it once, then switch its run state.
 */
package com.facebook.photos.mediapicker;

interface ImageLoaderWorker
{
    void setState(final LoaderState p0);
    
    void start();
}
