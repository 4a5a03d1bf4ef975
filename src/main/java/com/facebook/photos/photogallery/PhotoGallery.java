/*
 * Wraps a ViewPager whose pages come from a PhotoPagerAdapter built over a photo source and a view
 * factory. setup creates that adapter, so it must run before refresh or reset, and release undoes
 * it. Page changes, page callbacks and the first layout go to helper objects built over this
 * gallery. Swipe paging can be blocked in two ways, a lasting disable and a pause that resume
 * lifts; either one stops the pager from taking touches.
 */
package com.facebook.photos.photogallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.photos.photogallery.animation.AnimationUtil;
import com.facebook.widget.CustomFrameLayout;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Pages through the photos of a source, one {@link PhotoItemView} a page, and tells its listener
 * which page is shown, attached and left.
 */
public class PhotoGallery extends CustomFrameLayout {
  final ViewPager viewPager;
  /**
   * May stay null; reset checks it before calling.
   */
  GalleryEventListener listener;
  boolean pageChanged;
  PhotoItemView settledPhotoView;
  private PhotoPagerAdapter adapter;
  private boolean pagingDisabled;
  private boolean paused;

  public PhotoGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Both touch hooks return false while paging is off, so the pager neither intercepts a drag
    // nor scrolls, and touches go only to the page views.
    viewPager = new ViewPager(context) {
      @Override
      public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPaging() && super.onInterceptTouchEvent(event);
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
        return isPaging() && super.onTouchEvent(event);
      }
    };
    addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  private boolean isPaging() {
    return !pagingDisabled && !paused;
  }

  public void setup(int startIndex, PhotoSource source, PhotoViewFactory viewFactory) {
    adapter = new PhotoPagerAdapter(source, viewFactory);
    adapter.setPageListener(new GalleryPageCallbacks(this));
    viewPager.setAdapter(adapter);
    // Jumps to the start page without animation, before the change listener is added, so that
    // first move is never reported as a page change.
    viewPager.setCurrentItem(startIndex, false);
    viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
    // Waits for the pager's next layout, when it has child pages to look up.
    AnimationUtil.runAfterLayout(viewPager, new GalleryLayoutRunnable(this));
  }

  public void setListener(GalleryEventListener listener) {
    this.listener = listener;
  }

  public int getCurrentIndex() {
    return viewPager.getCurrentItem();
  }

  public PhotoItemView getCurrentPhotoView() {
    return getPhotoView(getCurrentIndex());
  }

  /** The page of that position, or null when it is not attached. */
  public PhotoItemView getPhotoView(int position) {
    for (Pair<Integer, PhotoItemView> page : getPhotoViews()) {
      if (page.first == position) {
        return page.second;
      }
    }
    return null;
  }

  /** The attached pages, by position. */
  public List<Pair<Integer, PhotoItemView>> getPhotoViews() {
    List<Pair<Integer, PhotoItemView>> pages = Lists.newArrayList();
    for (int i = 0; i < viewPager.getChildCount(); i++) {
      View child = viewPager.getChildAt(i);
      if (child instanceof PhotoItemView) {
        // Each page's tag must hold its Integer position; a tag of another type makes this cast
        // throw.
        pages.add(Pair.create((Integer) child.getTag(), (PhotoItemView) child));
      }
    }
    return pages;
  }

  public void setCurrentPosition(int position) {
    // Animated, unlike the jump made in setup.
    viewPager.setCurrentItem(position, true);
  }

  public void disablePaging() {
    pagingDisabled = true;
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  /** Shows the source's photos again, after they changed. */
  public void refresh() {
    adapter.notifyDataSetChanged();
  }

  /** Unzooms every page and tells the listener the gallery starts over. */
  public void reset() {
    for (Pair<Integer, PhotoItemView> page : getPhotoViews()) {
      // Zoom 1 returns each attached page to its unzoomed fit.
      page.second.getZoomableImageView().zoomTo(1f);
    }
    if (listener != null) {
      listener.onGalleryUpdated();
    }
  }

  /** Drops the pages. */
  public void release() {
    // Detaching the adapter removes the pages, so setup must run again before the gallery is used.
    viewPager.setAdapter(null);
  }
}
