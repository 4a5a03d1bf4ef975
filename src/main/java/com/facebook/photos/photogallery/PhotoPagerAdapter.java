/*
 * Pager adapter that builds one PhotoItemView per PhotoSource position through the view factory
 * and reports page events to its PhotoPageListener. photoIndexById maps each live page's photo id
 * to the position it was created at or last moved to. getItemPosition compares that position with
 * the source's current one to tell the pager whether a page stays, moves or goes after a data
 * change.
 */
package com.facebook.photos.photogallery;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.photos.base.photos.BasePhoto;
import com.google.common.collect.Maps;

import java.util.HashMap;

public final class PhotoPagerAdapter extends PagerAdapter
{
    private PhotoSource photoSource;
    private PhotoViewFactory viewFactory;
    private PhotoPageListener pageListener;
    private HashMap<Long, Integer> photoIndexById;

    public PhotoPagerAdapter(PhotoSource photoSource, PhotoViewFactory viewFactory) {
        this.photoIndexById = Maps.newHashMap();
        this.photoSource = photoSource;
        this.viewFactory = viewFactory;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position)
    {
        BasePhoto photo = this.photoSource.getPhotoAt(position);
        PhotoItemView view = this.viewFactory.createPhotoView(photo);
        // The tag holds the page's position on the view and is updated together with the map when
        // the page moves.
        view.setTag(Integer.valueOf(position));
        photoIndexById.put(Long.valueOf(photo.getPhotoId()), Integer.valueOf(position));
        ((ViewPager)viewGroup).addView(view, 0);
        // No null check here or in destroyItem, so setPageListener must run before the pager
        // instantiates or destroys pages.
        pageListener.onPhotoAdded(view);
        return view;
    }

    @Override
    public final void finishUpdate(ViewGroup container)
    {
        if (pageListener != null)
        {
            pageListener.onPageSettled();
        }
    }

    @Override
    public final void destroyItem(ViewGroup paramViewGroup, int position, Object paramObject)
    {
        PhotoItemView photoItemView = (PhotoItemView)paramObject;
        photoIndexById.remove(Long.valueOf(photoItemView.getPhoto().getPhotoId()));
        pageListener.onPageRemoved();
        ((ViewPager)paramViewGroup).removeView(photoItemView);
    }

    public final void setPageListener(PhotoPageListener paramPhotoPageListener)
    {
        pageListener = paramPhotoPageListener;
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        return paramView == ((View)paramObject);
    }

    @Override
    public final int getCount()
    {
        return photoSource.getCount();
    }

    // Returns -1 when the page keeps its position, -2 when its photo is gone, else the new position.
    @Override
    public final int getItemPosition(Object paramObject)
    {
        PhotoItemView photoItemView = (PhotoItemView)paramObject;
        long l = photoItemView.getPhoto().getPhotoId();
        // Expects the id to be mapped, as it is from instantiateItem until destroyItem or a -2
        // result removes it.
        int i1 = ((Integer)photoIndexById.get(Long.valueOf(l))).intValue();
        int i2 = photoSource.getPositionById(l);
        if (i1 == i2)
        {
            return -1;
        }
        // Example: a page created at 3 whose source now reports 5 gets its map entry and tag set
        // to 5, and 5 is returned; if the source reports -1, the entry is dropped and the pager
        // removes the page.
        if (i2 == -1)
        {
            photoIndexById.remove(Long.valueOf(l));
            return -2;
        }
        photoIndexById.put(Long.valueOf(l), Integer.valueOf(i2));
        photoItemView.setTag(Integer.valueOf(i2));
        return i2;
    }
}
