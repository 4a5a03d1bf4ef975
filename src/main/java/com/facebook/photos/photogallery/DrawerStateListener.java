/*
 * Drawer interceptor registered by BasePhotoGalleryFragment; both shouldIntercept overloads return
 * false, so it never asks to intercept, and it keeps no reference to its fragment argument.
 */
package com.facebook.photos.photogallery;

import com.facebook.ui.drawers.DrawerInterceptor;

final class DrawerStateListener
    implements DrawerInterceptor
{
    DrawerStateListener(BasePhotoGalleryFragment paramBasePhotoGalleryFragment)
    {
    }

    @Override
    public final boolean shouldIntercept()
    {
        return false;
    }

    @Override
    public final boolean shouldIntercept(boolean paramBoolean)
    {
        return false;
    }
}
