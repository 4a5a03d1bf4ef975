/*
 * Ordered photos behind the pager; getPositionById returning -1 is treated by PhotoPagerAdapter as
 * a removed photo.
 */
package com.facebook.photos.photogallery;

import com.facebook.photos.base.photos.BasePhoto;

public abstract interface PhotoSource
{
    public abstract int getCount();

    public abstract BasePhoto getPhotoAt(int paramInt);

    public abstract BasePhoto getPhotoById(long paramLong);

    public abstract int getPositionById(long paramLong);
}
