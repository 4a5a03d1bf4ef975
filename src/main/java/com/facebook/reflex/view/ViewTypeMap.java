/*
 * Fills a SubstituteViewFactory, all in the constructor, with pairs of a view type name and the
 * class that stands in for it. Platform android.widget types and the plain View are keyed by
 * simple class name. The app widgets and the support ViewPager are keyed by fully qualified name.
 * Several source types share one substitute: both list types map to ControlledListView, each
 * Custom layout reuses the matching Reflex layout, and both pager types map to one ViewPager.
 */
package com.facebook.reflex.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabWidget;

import com.facebook.reflex.view.list.ListContentView;
import com.facebook.reflex.view.refreshable.ReflexRefreshableListViewContainer;
import com.facebook.widget.CustomFrameLayout;
import com.facebook.widget.CustomLinearLayout;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.CustomViewPager;
import com.facebook.widget.FacebookProgressCircleViewAnimated;
import com.facebook.widget.listview.BetterListView;
import com.facebook.widget.refreshableview.RefreshableListViewContainer;
import com.facebook.widget.refreshableview.RefreshableViewItem;
import com.facebook.widget.refreshableview.RefreshableViewOverflowItem;

import javax.inject.Inject;

/**
 * Registers the native View types and their substitute Views.
 */
public class ViewTypeMap extends SubstituteViewFactory {

    @Inject
    public ViewTypeMap() {
        // BetterListView is keyed by its full name, while the plain ListView on the next line uses
        // its simple name, yet both get ControlledListView.
        registerView(BetterListView.class.getName(), ControlledListView.class);
        registerView(ListView.class.getSimpleName(), ControlledListView.class);
        registerView(CustomViewGroup.class.getName(), ReflexCustomViewGroup.class);
        registerView(RefreshableListViewContainer.class.getName(), ReflexRefreshableListViewContainer.class);
        // The overflow item is replaced by a bare platform View with no Reflex behaviour.
        registerView(RefreshableViewOverflowItem.class.getName(), View.class);
        // Refreshable items become ListContentView, the type that
        // ControlledListView.attachController takes as its root.
        registerView(RefreshableViewItem.class.getName(), ListContentView.class);
        registerView(ScrollView.class.getSimpleName(), ReflexScrollView.class);
        registerView(HorizontalScrollView.class.getSimpleName(), ReflexHorizontalScrollView.class);
        registerView(Button.class.getSimpleName(), ReflexButton.class);
        registerView(LinearLayout.class.getSimpleName(), ReflexLinearLayout.class);
        registerView(FrameLayout.class.getSimpleName(), ReflexFrameLayout.class);
        registerView(RelativeLayout.class.getSimpleName(), ReflexRelativeLayout.class);
        // The three Custom layouts below share substitutes with their platform counterparts rather
        // than having their own.
        registerView(CustomRelativeLayout.class.getName(), ReflexRelativeLayout.class);
        registerView(CustomFrameLayout.class.getName(), ReflexFrameLayout.class);
        registerView(CustomLinearLayout.class.getName(), ReflexLinearLayout.class);
        registerView(ImageView.class.getSimpleName(), ReflexImageView.class);
        registerView(View.class.getSimpleName(), ReflexView.class);
        // The key is the support library ViewPager written out in full. The unqualified ViewPager
        // value is the class in this package.
        registerView(android.support.v4.view.ViewPager.class.getName(), ViewPager.class);
        registerView(CustomViewPager.class.getName(), ViewPager.class);
        registerView(TabWidget.class.getSimpleName(), ReflexTabWidget.class);
        registerView(ProgressBar.class.getSimpleName(), ReflexProgressBar.class);
        registerView(FacebookProgressCircleViewAnimated.class.getName(), ReflexProgressCircleView.class);
    }
}
