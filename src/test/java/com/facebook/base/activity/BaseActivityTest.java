/*
 * Checks the activity base classes under Robolectric by logging callbacks into the shared static
 * events list and comparing its order. ListenerModule installs one RecordingListener as an
 * injected ActivityListener, while TestActivity registers a delegate of its own before creation,
 * so one run shows both routes together. HostedActivity covers an activity that hands its
 * callbacks to a separate ActivityDelegate, PreferencesActivity covers a preference screen shown
 * in a list, and the last test attaches a listener to a fragment that already exists. setUp clears
 * the log and installs the module before each test builds its activity.
 */
package com.facebook.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.facebook.base.fragment.BaseFragmentListener;
import com.facebook.base.fragment.FbFragment;
import com.facebook.base.fragment.FragmentProxy;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.inject.AbstractModule;
import com.facebook.testing.AppInjector;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
  /**
   * Static so that the injected listener, the delegates and the anonymous listeners all write to
   * one log the test can read; setUp empties it so no test sees another's entries.
   */
  static final List<String> events = new ArrayList<>();

  /**
   * Records only create, post-create, start, stop and destroy; resume and pause go unlogged, which
   * is why they never appear in the expected sequences.
   */
  static class RecordingListener extends NoOpActivityListener {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      events.add("created");
    }

    @Override
    public void onActivityPostCreate(Activity activity, Bundle savedInstanceState) {
      events.add("postCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
      events.add("started");
    }

    @Override
    public void onActivityStopped(Activity activity) {
      events.add("stopped");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      events.add("destroyed");
    }
  }

  /**
   * Binds one shared RecordingListener instance and adds its key to the ActivityListener
   * multibinding, so the activity receives that same instance among its listeners.
   */
  public static class ListenerModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(RecordingListener.class).toInstance(new RecordingListener());
      bindMulti(ActivityListener.class).add(RecordingListener.class);
    }
  }

  public static class TestActivity extends FbBaseActivity {
    @Override
    protected void onBeforeActivityCreate(Bundle savedInstanceState) {
      // Registered inside onBeforeActivityCreate, so its onPreCreate runs before the injected
      // listener's onActivityCreated, putting "preCreate" first in the log.
      registerDelegate(new BaseActivityListener() {
        @Override
        public void onPreCreate(Activity activity, ActivityProxy proxy) {
          events.add("preCreate");
        }

        @Override
        public boolean onBackPressed() {
          events.add("back");
          // Returning true marks the back press as handled; the first test relies on this to find
          // the activity not finishing.
          return true;
        }
      });
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
      setContentView(new FrameLayout(this));
    }
  }

  /**
   * Receives the activity's callbacks through DelegatingActivity; getActivity returns the hosting
   * activity, so the created entry reads "host created by HostedActivity".
   */
  static class Host extends ActivityDelegate {
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
      events.add("host created by " + getActivity().getClass().getSimpleName());
    }

    @Override
    public void onResume() {
      events.add("host resumed");
    }

    @Override
    public boolean onBackPressed() {
      events.add("host back");
      return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      events.add("host item " + item.getItemId());
      return true;
    }
  }

  public static class HostedActivity extends DelegatingActivity {
    public HostedActivity() {
      super(new Host());
    }
  }

  public static class PreferencesActivity extends BaseActivity {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
      // The list gets the id android.R.id.list, which the preference screen is shown in;
      // getListView in the test reads this same list.
      ListView list = new ListView(this);
      list.setId(android.R.id.list);
      setContentView(list);
      PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
      CheckBoxPreference preference = new CheckBoxPreference(this);
      preference.setKey("test_pref");
      preference.setTitle("Test");
      screen.addPreference(preference);
      setPreferenceScreen(screen);
    }
  }

  @Before
  public void setUp() {
    events.clear();
    AppInjector.withModule(new ListenerModule());
  }

  @Test
  public void dispatchesTheLifecycleToBoundListenersAndRegisteredDelegates() {
    ActivityController<TestActivity> controller =
        Robolectric.buildActivity(TestActivity.class).setup();
    // setup runs create, start, post-create and resume, and resume logs nothing, leaving four
    // entries.
    assertEquals(Arrays.asList("preCreate", "created", "started", "postCreate"), events);

    controller.get().onBackPressed();
    // The delegate consumed the back press, so the activity stays open.
    assertFalse(controller.get().isFinishing());
    controller.pause().stop().destroy();
    assertEquals(Arrays.asList("preCreate", "created", "started", "postCreate", "back",
        "stopped", "destroyed"), events);
  }

  @Test
  public void delegatingActivityForwardsToItsHost() {
    HostedActivity activity = Robolectric.buildActivity(HostedActivity.class).setup().get();
    activity.onBackPressed();
    activity.onOptionsItemSelected(new RoboMenuItem(7));

    assertFalse(activity.isFinishing());
    // Only presence is checked, not order, so other logged callbacks do not fail the test.
    assertTrue(events.containsAll(Arrays.asList("host created by HostedActivity",
        "host resumed", "host back", "host item 7")));
  }

  @Test
  public void baseActivityShowsItsPreferenceScreenInItsList() {
    PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    // One CheckBoxPreference was added to the screen, so the list's adapter holds exactly one row.
    assertEquals(1, activity.getListView().getAdapter().getCount());
  }

  @Test
  public void aFragmentListenerAddedAfterCreationHearsTheFragmentLifecycle() {
    ActivityController<TestActivity> controller =
        Robolectric.buildActivity(TestActivity.class).setup();
    FbFragment fragment = new FbFragment();
    // commitNow attaches the fragment synchronously, so it is already created when the listener is
    // added below.
    controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    fragment.addFragmentListener(new BaseFragmentListener() {
      @Override
      public void onCreate(Fragment created, FragmentProxy proxy) {
        events.add("fragment created");
      }

      @Override
      public Optional<Boolean> onOptionsItemSelected(Fragment fragment, MenuItem item) {
        // A present Optional decides the fragment's answer: true for item 3 and false for any
        // other id, as the two assertions check.
        return Optional.of(item.getItemId() == 3);
      }

      @Override
      public void onStop() {
        events.add("fragment stopped");
      }
    });
    assertTrue(fragment.onOptionsItemSelected(new RoboMenuItem(3)));
    assertFalse(fragment.onOptionsItemSelected(new RoboMenuItem(4)));
    controller.pause().stop();
    // "fragment created" is expected even though the listener was added after the fragment was
    // created, so late listeners must hear onCreate too; "fragment stopped" comes from stopping
    // the activity.
    assertTrue(events.containsAll(Arrays.asList("fragment created", "fragment stopped")));
  }
}
