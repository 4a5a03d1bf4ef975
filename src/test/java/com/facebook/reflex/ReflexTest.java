package com.facebook.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.base.activity.ActivityDelegate;
import com.facebook.inject.FbInjector;
import com.facebook.reflex.view.ControlledListView;
import com.facebook.reflex.view.ReflexButton;
import com.facebook.reflex.view.ReflexCustomViewGroup;
import com.facebook.reflex.view.ReflexFrameLayout;
import com.facebook.reflex.view.ReflexHorizontalScrollView;
import com.facebook.reflex.view.ReflexImageView;
import com.facebook.reflex.view.ReflexLinearLayout;
import com.facebook.reflex.view.ReflexProgressBar;
import com.facebook.reflex.view.ReflexProgressCircleView;
import com.facebook.reflex.view.ReflexRelativeLayout;
import com.facebook.reflex.view.ReflexScrollView;
import com.facebook.reflex.view.ReflexTabWidget;
import com.facebook.reflex.view.ReflexView;
import com.facebook.reflex.view.ViewPager;
import com.facebook.reflex.view.ViewTypeMap;
import com.facebook.reflex.view.list.ListContentView;
import com.facebook.reflex.view.refreshable.ReflexRefreshableListViewContainer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflexTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(context);

  public static class Host extends ReflexHostActivity {
    public Host() {
      super(new ActivityDelegate() {});
    }
  }

  @Test
  public void substituteViewFactorySwapsEachTagOfTheTable() {
    Map<String, Class<?>> table = new LinkedHashMap<>();
    table.put("ListView", ControlledListView.class);
    table.put("com.facebook.widget.listview.BetterListView", ControlledListView.class);
    table.put("com.facebook.widget.CustomViewGroup", ReflexCustomViewGroup.class);
    table.put("com.facebook.widget.refreshableview.RefreshableListViewContainer",
        ReflexRefreshableListViewContainer.class);
    table.put("com.facebook.widget.refreshableview.RefreshableViewOverflowItem", View.class);
    table.put("com.facebook.widget.refreshableview.RefreshableViewItem", ListContentView.class);
    table.put("ScrollView", ReflexScrollView.class);
    table.put("HorizontalScrollView", ReflexHorizontalScrollView.class);
    table.put("Button", ReflexButton.class);
    table.put("LinearLayout", ReflexLinearLayout.class);
    table.put("FrameLayout", ReflexFrameLayout.class);
    table.put("RelativeLayout", ReflexRelativeLayout.class);
    table.put("com.facebook.widget.CustomLinearLayout", ReflexLinearLayout.class);
    table.put("com.facebook.widget.CustomFrameLayout", ReflexFrameLayout.class);
    table.put("com.facebook.widget.CustomRelativeLayout", ReflexRelativeLayout.class);
    table.put("ImageView", ReflexImageView.class);
    table.put("View", ReflexView.class);
    table.put("android.support.v4.view.ViewPager", ViewPager.class);
    table.put("com.facebook.widget.CustomViewPager", ViewPager.class);
    table.put("TabWidget", ReflexTabWidget.class);
    table.put("ProgressBar", ReflexProgressBar.class);
    table.put("com.facebook.widget.FacebookProgressCircleViewAnimated",
        ReflexProgressCircleView.class);

    ViewTypeMap map = injector.getInstance(ViewTypeMap.class);
    for (Map.Entry<String, Class<?>> row : table.entrySet()) {
      assertSame(row.getKey(), row.getValue(),
          map.onCreateView(row.getKey(), context, null).getClass());
    }
    assertNull(map.onCreateView("TextView", context, null));
  }

  @Test
  public void controlledListViewPlacesTheAdapterItemsOneUnderTheOther() {
    ControlledListView list =
        new ControlledListView(Robolectric.buildActivity(Host.class).setup().get());
    list.setAdapter(new ArrayAdapter<>(
        list.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
    list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 300, 1000);

    assertEquals(3, list.getChildCount());
    int top = 0;
    for (int i = 0; i < 3; i++) {
      View item = list.getChildAt(i);
      assertEquals(top, item.getTop());
      assertEquals(300, item.getWidth());
      assertEquals("abc".substring(i, i + 1),
          ((TextView) ((ViewGroup) item).getChildAt(0)).getText().toString());
      top = item.getBottom();
    }
    assertTrue(top > 0);
  }
}
