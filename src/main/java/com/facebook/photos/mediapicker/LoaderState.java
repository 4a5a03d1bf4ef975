/*
 * Worker states: run freely, load only explicit requests, or stop.
 */
package com.facebook.photos.mediapicker;

public enum LoaderState
{
    STATE_RUN, 
    STATE_NO_PRELOAD, 
    STATE_STOP
}
