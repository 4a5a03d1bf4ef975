/*
 * Fragment that shows one thread: it resolves the spec, hosts a ThreadViewMessagesFragment as a
 * child, and drives the options menu through ThreadViewMenuController. onCreate must run first,
 * because it sets the spec, the read tracker and the menu controller that every later callback
 * uses. While the fragment is resumed the thread is registered with ThreadReadTracker, and it is
 * removed again on pause. When the child reports a load through onUpdated, the menu is rebuilt and
 * the controller loads the contact.
 */
package com.facebook.orca.threadview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.orca.threads.ThreadReadTracker;
import com.facebook.orca.threads.ThreadSummaryResolver;

/**
 * One thread on screen: its messages (ThreadViewMessagesFragment) and its options menu
 * (ThreadViewMenuController). While it shows, the thread counts as displayed for notifications.
 * A spec for a person shows the canonical thread held with that person, when one is loaded.
 */
public class ThreadViewFragment extends Fragment
    implements ThreadViewHost, ThreadViewUpdateListener {
  /**
   * Handed to the menu controller with every menu click; it names the notification preferences
   * activity class.
   */
  static final String NOTIFICATION_SETTINGS_ACTIVITY =
      "com.facebook.orca.prefs.OrcaNotificationPreferenceActivity";

  private ThreadViewSpec threadViewSpec;
  private ThreadViewMenuController menuController;
  private ThreadReadTracker threadReadTracker;

  public static ThreadViewFragment newInstance(ThreadViewSpec threadViewSpec) {
    ThreadViewFragment fragment = new ThreadViewFragment();
    Bundle args = new Bundle();
    args.putParcelable("thread_view_spec", threadViewSpec);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    FbInjector injector = FbInjector.get(getActivity());
    // Resolved on each onCreate only, so a person spec whose thread loads later stays a person
    // spec for the rest of this fragment instance.
    threadViewSpec = withLoadedThread(getArguments().getParcelable("thread_view_spec"), injector);
    threadReadTracker = ThreadReadTracker.getInstance(injector);
    menuController = ThreadViewMenuController.getInstance(injector);
    // The controller is initialized with this fragment as its host and FOR_APP as the mode before
    // it receives the spec.
    menuController.initialize(this, getFragmentManager(), ThreadViewMode.FOR_APP);
    menuController.setThreadViewSpec(threadViewSpec);
  }

  /** The spec of the loaded canonical thread with the spec's person, else the spec itself. */
  private static ThreadViewSpec withLoadedThread(ThreadViewSpec spec, FbInjector injector) {
    // Scans every known summary and compares only canonical threads, by the other participant's
    // user key. For example, a spec for user 7 becomes the spec of the canonical thread whose
    // other participant is user 7. If no such thread is loaded, the person spec is returned
    // unchanged.
    if (spec.isUserSpec()) {
      ParticipantResolver participantResolver = injector.getInstance(ParticipantResolver.class);
      for (ThreadSummary thread
          : injector.getInstance(ThreadSummaryResolver.class).getThreadSummaries()) {
        ThreadParticipant other =
            thread.isCanonical() ? participantResolver.getOtherParticipant(thread) : null;
        if (other != null && other.getUserKey().equals(spec.getUserKey())) {
          return ThreadViewSpec.forThreadKey(thread.getThreadKey());
        }
      }
    }
    return spec;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutResourceIds.thread_view_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // After a configuration change the child fragment manager restores the messages fragment, so
    // one is added only when the container is empty.
    if (getChildFragmentManager().findFragmentById(R.id.thread_view_messages_container) == null) {
      getChildFragmentManager().beginTransaction()
          .add(R.id.thread_view_messages_container,
              ThreadViewMessagesFragment.newInstance(threadViewSpec))
          .commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a spec with a thread id is tracked; onPause applies the same test, so every add is
    // matched by a remove.
    if (threadViewSpec.hasThreadId()) {
      threadReadTracker.addThread(threadViewSpec.getThreadKey());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (threadViewSpec.hasThreadId()) {
      threadReadTracker.removeThread(threadViewSpec.getThreadKey());
    }
  }

  /** The messages are loaded, and with them the thread that decides what the menu offers. */
  @Override
  public void onUpdated() {
    // Runs after every message load, and the child fetches on every resume, so both calls repeat
    // each time the screen comes back.
    invalidateOptionsMenu();
    menuController.loadContact();
  }

  @Override
  public void invalidateOptionsMenu() {
    // A detached fragment has no activity, and the request is then dropped.
    if (getActivity() != null) {
      getActivity().supportInvalidateOptionsMenu();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menuController.populateMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Items the controller does not handle fall through to the default handling.
    return menuController.handleMenuItemClick(item, NOTIFICATION_SETTINGS_ACTIVITY)
        || super.onOptionsItemSelected(item);
  }
}
