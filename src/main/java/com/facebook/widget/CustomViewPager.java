/*
 * A ViewPager subclass that only forwards the XML-inflation constructor, so it can be used from
 * layout files.
 */
package com.facebook.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager.
 */
public class CustomViewPager extends ViewPager {
  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
