/*
 * Robolectric tests for four widget components, each checked only through the callbacks and view
 * state it exposes: a controller that moves a header bar with list scrolling, an async filter that
 * drops superseded requests, a sectioned adapter that flattens sections into list positions, and a
 * pull-to-refresh container. The shared helpers build a list of fixed-height rows, advance the
 * main looper in steps, and make touch events. Each test records callback labels into the events
 * list and asserts on their exact order.
 */
package com.facebook.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.Dimens;
import com.facebook.IdRes;
import com.facebook.inject.FbInjector;
import com.facebook.widget.animatablebar.AnimatableBarController;
import com.facebook.widget.filter.AsyncFilter;
import com.facebook.widget.filter.FilterListener;
import com.facebook.widget.filter.FilterResults;
import com.facebook.widget.filter.FilterState;
import com.facebook.widget.listview.BetterListView;
import com.facebook.widget.listview.SectionedAdapter;
import com.facebook.widget.listview.SectionedAdapterBase;
import com.facebook.widget.refreshableview.PullState;
import com.facebook.widget.refreshableview.RefreshListener;
import com.facebook.widget.refreshableview.RefreshableListViewContainer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mdpi qualifier makes one dp equal one pixel, so pixel sizes such as 100-pixel rows and a
 * 56-pixel header are used without scaling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WidgetTest {
  /**
   * JUnit makes a new instance for each test method, so every test gets a fresh activity and an
   * empty events list.
   */
  private final FragmentActivity activity =
      Robolectric.buildActivity(FragmentActivity.class).setup().get();
  /**
   * Wrapped so that additions from any thread go through one lock, since the filter callbacks need
   * not arrive on the test thread.
   */
  private final List<String> events = Collections.synchronizedList(new ArrayList<>());

  /**
   * Every row is 100 pixels high, so scroll distances in the tests can be counted in rows; a
   * 250-pixel scroll ends halfway through the third row.
   */
  private BetterListView listOfRows(int rows) {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < rows; i++) {
      items.add("Row " + i);
    }
    BetterListView list = new BetterListView(activity);
    // Resource id 0 works because getView is overridden and never inflates a layout.
    list.setAdapter(new ArrayAdapter<String>(activity, 0, items) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = new TextView(activity);
        row.setText(getItem(position));
        // List children need AbsListView.LayoutParams; the fixed height keeps each row 100 pixels
        // high.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return row;
      }
    });
    return list;
  }

  /**
   * Five 50 ms steps advance 250 ms of looper time, which runs posted and delayed work such as
   * animations.
   */
  private static void idleFrames() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  /**
   * The pointer x is fixed at 50, only y varies, and down time equals event time.
   */
  private static MotionEvent touch(int action, float y) {
    long now = SystemClock.uptimeMillis();
    return MotionEvent.obtain(now, now, action, 50, y, 0);
  }

  @Test
  public void animatableBarFollowsTheListSnapsWhenIdleAndPublishesVisibility() {
    FrameLayout root = new FrameLayout(activity);
    BetterListView list = listOfRows(50);
    View header = new View(activity);
    root.addView(list);
    root.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56));
    activity.setContentView(root);
    // Runs the pending layout so the list has measured rows before it is scrolled.
    ShadowLooper.idleMainLooper();
    LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        events.add("visible " + intent.getBooleanExtra("visibility", true));
      }
    }, new IntentFilter("com.facebook.widget.animatablebar.PUBLISHER_VISIBILITY_CHANGED"));
    // The hidden position is the negated publisher height, so the header sits fully above the top
    // edge.
    int hidden = -activity.getResources().getDimensionPixelOffset(Dimens.publisher_height_with_offset);
    AnimatableBarController controller = AnimatableBarController.create(FbInjector.get(activity));
    controller.attach(list, header, header);

    // A small scroll moves the header with the list; going idle on the first row shows it again.
    controller.onTouchDown(touch(MotionEvent.ACTION_DOWN, 300));
    // The touch-scroll state is set before scrolling, and onScrolled is called after each scroll
    // so the controller reads the new position.
    controller.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    list.scrollListBy(30);
    controller.onScrolled();
    idleFrames();
    // 30 pixels is still within the first row, so the header is expected to move by exactly the
    // same distance.
    assertEquals(-30f, header.getTranslationY(), 0.5f);
    controller.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    idleFrames();
    // Going idle while the first row is still showing snaps the header back to 0.
    assertEquals(0f, header.getTranslationY(), 0.5f);

    // Scrolling past rows hides it, and back at the top it shows again.
    controller.onTouchDown(touch(MotionEvent.ACTION_DOWN, 300));
    controller.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    // The list is now at 30 + 250 = 280 pixels, past two whole rows, so the header is expected to
    // be fully hidden.
    list.scrollListBy(250);
    controller.onScrolled();
    idleFrames();
    assertEquals(hidden, header.getTranslationY(), 0.5f);
    // 280 - 280 returns the list exactly to its top.
    list.scrollListBy(-280);
    controller.onScrolled();
    idleFrames();
    assertEquals(0f, header.getTranslationY(), 0.5f);
    // The small scroll published nothing; only hiding and showing sent a broadcast.
    assertEquals(List.of("visible false", "visible true"), events);
  }

  /**
   * Blocks a one-character request until released, so later requests are issued while it is still
   * running; every result count is the constraint length.
   */
  static class LengthFilter extends AsyncFilter {
    final CountDownLatch firstStarted = new CountDownLatch(1);
    final CountDownLatch releaseFirst = new CountDownLatch(1);
    final List<String> published = new ArrayList<>();

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      if (constraint.length() == 1) {
        firstStarted.countDown();
        try {
          // The timed wait limits a missed release to five seconds; its boolean result is ignored.
          releaseFirst.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }
      }
      FilterResults results = new FilterResults();
      // Using the length as the count lets "count 1" and "count 3" show which request completed.
      results.count = constraint.length();
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      published.add(constraint.toString());
    }
  }

  @Test
  public void asyncFilterDropsSupersededRequestsAndFinishesOnlyWithTheNewest() throws Exception {
    LengthFilter filter = new LengthFilter();
    FilterListener listener = new FilterListener() {
      @Override
      public void onFilterStateChanged(FilterState state) {
        events.add(state.name());
      }

      @Override
      public void onFilterComplete(int count) {
        events.add("count " + count);
      }
    };
    // The latch wait makes sure "a" is inside performFiltering before the newer requests are
    // issued.
    filter.filter("a", listener);
    assertTrue(filter.firstStarted.await(5, TimeUnit.SECONDS));
    // Both requests arrive while "a" is blocked; "ab" is expected to be replaced by "abc" and
    // never published.
    filter.filter("ab", listener);
    filter.filter("abc", listener);
    filter.releaseFirst.countDown();
    // Polls for up to 100 × 20 ms = 2 seconds, idling the main looper so posted results are
    // delivered.
    for (int i = 0; i < 100 && filter.published.size() < 2; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }

    assertEquals(List.of("a", "abc"), filter.published);
    // Each filter call reports FILTERING; FINISHED appears once, only after the newest request.
    assertEquals(List.of("FILTERING", "FILTERING", "FILTERING", "count 1", "count 3", "FINISHED"),
        events);
    assertEquals(FilterState.FINISHED, filter.getFilterState());
  }

  @Test
  public void sectionedAdapterGivesHeaderAndItemRowsPerSection() {
    // Kept in an array so the test can change a section size later.
    final int[] counts = {2, 3};
    SectionedAdapterBase base = new SectionedAdapterBase() {
      @Override
      public boolean isEmpty() {
        return false;
      }

      @Override
      public boolean isItemEnabled(int section, int row) {
        // Row 1 of every section is disabled.
        return row != 1;
      }

      @Override
      public int getSectionCount() {
        return counts.length;
      }

      @Override
      public int getItemCountInSection(int section) {
        return counts[section];
      }

      @Override
      public Object getSectionLabel(int section) {
        return "S" + section;
      }

      @Override
      public Object getItemObject(int section, int row) {
        return section + "-" + row;
      }

      @Override
      public View getHeaderView(int section) {
        return null;
      }

      @Override
      public View getItemViewDefault(int section, int row) {
        return null;
      }

      @Override
      public int getHeaderViewType(int section) {
        return 0;
      }

      @Override
      public int getItemViewTypeOffset(int section, int row) {
        return 1;
      }

      @Override
      public int getItemViewTypeCount() {
        return 2;
      }
    };
    // Flat positions: header 0, items 1–2 for section 0; header 3, items 4–6 for section 1; 2 + 3
    // + 2 headers = 7.
    SectionedAdapter adapter = new SectionedAdapter(base);

    assertEquals(7, adapter.getCount());
    assertNull(adapter.getItem(0));
    // Position 2 maps to section 0, row 1; position 6 maps to section 1, row 2.
    assertEquals("0-1", adapter.getItem(2));
    assertNull(adapter.getItem(3));
    assertEquals("1-2", adapter.getItem(6));
    // Headers use view type 0, and items use their offset of 1.
    assertEquals(0, adapter.getItemViewType(3));
    assertEquals(1, adapter.getItemViewType(4));
    // Position 3 is a header and position 5 is section 1, row 1, so both are disabled.
    assertFalse(adapter.isEnabled(3));
    assertFalse(adapter.isEnabled(5));
    assertTrue(adapter.isEnabled(4));
    // A position far beyond the count is still reported as enabled.
    assertTrue(adapter.isEnabled(40));
    assertArrayEquals(new Object[] {"S0", "S1"}, adapter.getSections());
    assertEquals(3, adapter.getPositionForSection(1));
    // An out-of-range section index gives the header position of the last section.
    assertEquals(3, adapter.getPositionForSection(9));
    assertEquals(1, adapter.getSectionForPosition(5));
    assertEquals(0, adapter.getSectionForPosition(2));

    // A change in the data reaches the wrapping adapter's observers and rebuilds the sections.
    final int[] changes = {0};
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        changes[0]++;
      }
    });
    // Shrinking section 1 to one item gives 2 + 1 + 2 headers = 5 positions.
    counts[1] = 1;
    base.notifyDataSetChanged();
    assertEquals(1, changes[0]);
    assertEquals(5, adapter.getCount());
  }

  @Test
  public void refreshableListGoesThroughPullReleaseAndLoading() {
    // The initializer adds the list and calls onFinishInflate as XML inflation would, because the
    // container is built in code.
    RefreshableListViewContainer container = new RefreshableListViewContainer(activity) {
      {
        addView(listOfRows(20));
        onFinishInflate();
      }
    };
    container.setOnRefreshListener(new RefreshListener() {
      @Override
      public void onPullStart() {
        events.add("pull start");
      }

      @Override
      public void onRefresh(boolean manual) {
        events.add("refresh " + manual);
      }

      @Override
      public void onPullEnd() {
        events.add("pull end");
      }
    });
    activity.setContentView(container);
    ShadowLooper.idleMainLooper();
    // Five minutes in the past; only the "Updated " prefix of the label is checked.
    container.setLastLoadedTime(System.currentTimeMillis() - 5 * 60 * 1000);
    TextView lastLoaded = container.findViewById(IdRes.pull_to_refresh_last_loaded_time);
    assertTrue(lastLoaded.getText().toString().startsWith("Updated "));

    // A short pull goes back without refreshing.
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110));
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120));
    assertEquals(PullState.PULL_TO_REFRESH, container.getState());
    // Releasing below the threshold returns to NORMAL and reports start and end, but no refresh.
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 120));
    assertEquals(PullState.NORMAL, container.getState());
    assertEquals(List.of("pull start", "pull end"), events);

    // A long pull asks to be released, then loads and refreshes.
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110));
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130));
    // A 500-pixel pull passes the threshold, so the release text replaces the pull text.
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 600));
    assertEquals(PullState.RELEASE_TO_REFRESH, container.getState());
    assertEquals(View.VISIBLE,
        container.findViewById(IdRes.pull_to_refresh_text_release).getVisibility());
    assertEquals(View.INVISIBLE,
        container.findViewById(IdRes.pull_to_refresh_text_pull).getVisibility());
    // Releasing past the threshold starts LOADING; the events show "pull end" before "refresh
    // true", which marks a manual refresh.
    container.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 600));
    assertEquals(PullState.LOADING, container.getState());
    assertEquals(View.VISIBLE,
        container.findViewById(IdRes.pull_to_refresh_refresh_container).getVisibility());
    assertEquals(List.of("pull start", "pull end", "pull start", "pull end", "refresh true"),
        events);

    // Completing the refresh brings the container back to NORMAL.
    container.onRefreshComplete();
    assertEquals(PullState.NORMAL, container.getState());
  }
}
