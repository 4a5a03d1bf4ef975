/*
 * Scroll states recorded by the preloader: idle, moving down, or moving up.
 */
package com.facebook.photos.mediapicker;

public enum ScrollDirection
{
    IDLE, 
    DOWN, 
    UP
}
