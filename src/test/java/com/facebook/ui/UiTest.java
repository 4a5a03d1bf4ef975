/*
 * Robolectric tests for four UI helpers, each resolved through a freshly built FragmentActivity:
 * the menu listener, the frame scheduler, the keyboard helper and the request deduplicator. The
 * recording doubles append strings to the shared events list. Each test then compares that list
 * with the order, and the thread, it expects, idling the main looper wherever work is posted to
 * it.
 */
package com.facebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.futures.Consumer;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.testing.AppInjector;
import com.facebook.ui.frame.FrameScheduler;
import com.facebook.ui.frame.FrameTask;
import com.facebook.ui.keyboard.KeyboardUtil;
import com.facebook.ui.menu.ActivityMenuListener;
import com.facebook.ui.menu.MenuDelegate;
import com.facebook.ui.menu.MenuMode;
import com.facebook.ui.requests.RequestDeduplicator;
import com.google.common.util.concurrent.SettableFuture;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
  /**
   * The list is static so the static doubles can reach it without a reference to the test. Because
   * it outlives each test, setUp clears it first.
   */
  static final List<String> events = new ArrayList<>();

  /** The app's menu, which a later part of the program binds. */
  static class RecordingMenu implements MenuDelegate {
    @Override
    public void createMenu(Menu menu, MenuInflater menuInflater, MenuMode menuMode) {
      // The item's title is the mode's name, so a test can read back which MenuMode the listener
      // passed.
      menu.add(menuMode.name());
      events.add(menuInflater == null ? "no inflater" : "inflater");
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
      // Only id 5 counts as handled and every other id falls through, so the listener's result
      // shows it asked this delegate.
      return menuItem.getItemId() == 5;
    }
  }

  public static class MenuModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(MenuDelegate.class).toInstance(new RecordingMenu());
    }
  }

  static class RecordingConsumer implements Consumer<String> {
    @Override
    public void onNewResult(String result) {
      // The suffix records whether delivery ran on the main looper's thread, which the
      // deduplicator test requires.
      events.add("result " + result + (Looper.myLooper() == Looper.getMainLooper() ? " on ui" : ""));
    }

    @Override
    public void onFailure(Throwable throwable) {
      events.add("failure " + throwable.getMessage());
    }

    @Override
    public void onCancellation() {
      events.add("cancelled");
    }

    @Override
    public boolean isClosed() {
      return false;
    }
  }

  private FragmentActivity activity;

  @Before
  public void setUp() {
    events.clear();
    AppInjector.withModule(new MenuModule());
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
  }

  @Test
  public void activityMenuListenerFillsTheMenuThroughTheBoundDelegate() {
    ActivityMenuListener listener = FbInjector.get(activity).getInstance(ActivityMenuListener.class);
    RoboMenu menu = new RoboMenu(activity);

    listener.onCreateOptionsMenu(menu);

    assertEquals("FULL", menu.getItem(0).getTitle().toString());
    assertEquals("inflater", events.get(0));
    assertTrue(listener.onOptionsItemSelected(new RoboMenuItem(5)));
    assertFalse(listener.onOptionsItemSelected(new RoboMenuItem(6)));
  }

  @Test
  public void frameSchedulerRunsAPostedTaskOnceOnTheNextFrame() {
    FrameScheduler scheduler = FrameScheduler.getInstance(FbInjector.get(activity));
    FrameTask task = new FrameTask() {
      @Override
      public void runTask() {
        events.add("frame");
      }
    };
    FrameTask removed = new FrameTask() {
      @Override
      public void runTask() {
        events.add("removed");
      }
    };
    scheduler.postTask(task);
    scheduler.postTask(removed);
    scheduler.removeTask(removed);
    // Posting runs nothing at once: a task waits for a frame.
    assertTrue(events.isEmpty());

    // Idling through two frames shows that the kept task runs once and not on every frame, and
    // that the removed task never runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(List.of("frame"), events);
  }

  @Test
  public void keyboardUtilShowsAndHidesTheInputMethod() {
    EditText field = new EditText(activity);
    activity.setContentView(field);
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    KeyboardUtil.showKeyboard(activity, field);
    assertTrue(shadowOf(imm).isSoftInputVisible());
    KeyboardUtil.hideKeyboard(activity);
    assertFalse(shadowOf(imm).isSoftInputVisible());
    // A null activity must be tolerated, and the test fails if this call throws.
    KeyboardUtil.hideKeyboard(null);
  }

  @Test
  public void requestDeduplicatorKeepsOneRequestPerKeyAndDeliversOnTheUiThread() {
    FbInjector injector = FbInjector.get(activity);
    // The deduplicator is given the injector's UI-thread executors, and results are then expected
    // on the main looper.
    RequestDeduplicator<String> deduplicator = new RequestDeduplicator<>(
        AndroidThreadExecutor.getInstance(injector),
        injector.getInstance(ScheduledExecutorService.class, ForUiThread.class));
    SettableFuture<String> first = SettableFuture.create();

    // The first submit for a key returns true and starts its future. A second submit while that
    // key is pending returns false and leaves the first future in place.
    assertTrue(deduplicator.submit("thread", () -> first, new RecordingConsumer()));
    assertFalse(deduplicator.submit("thread", SettableFuture::create, new RecordingConsumer()));
    assertSame(first, deduplicator.getFuture("thread"));

    // Completing the future delivers nothing until the main looper is idled. The duplicate
    // submit's consumer records nothing, since events ends up with a single result.
    first.set("loaded");
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("result loaded on ui"), events);
    // Once the result is delivered, the key is forgotten, which is why the next submit for it is
    // accepted again.
    assertNull(deduplicator.getFuture("thread"));

    SettableFuture<String> second = SettableFuture.create();
    assertTrue(deduplicator.submit("thread", () -> second, new RecordingConsumer()));
    // Cancelling cancels the pending future, and its consumer hears onCancellation once the looper
    // runs.
    deduplicator.cancelAll();
    ShadowLooper.idleMainLooper();
    assertTrue(second.isCancelled());
    assertEquals(List.of("result loaded on ui", "cancelled"), events);
  }
}
