/*
 * Keeps an ordered list of BaseFragmentListeners and relays onCreate, onActivityCreated, onStop,
 * options item selection and menu invalidation to each, in the order they were added. A created
 * flag means a listener hears onCreate once whether it is added before or after the fragment's own
 * onCreate. Listeners get a FragmentProxy whose call reaches the base Fragment handling directly,
 * so they can fall back to it without passing through this class's listener loop again.
 */
package com.facebook.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's support fragments: its injector, and {@link BaseFragmentListener}s that hear
 * its lifecycle and may take over its options items.
 */
public class FbFragment extends Fragment {
  /**
   * Nothing is ever removed, and a listener added twice is called twice.
   */
  private final List<BaseFragmentListener> listeners = new ArrayList<>();
  /**
   * Set before the onCreate loop and never cleared.
   */
  private boolean created;

  private final FragmentProxy proxy = new FragmentProxy() {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // FbFragment.super skips this class's override, so a call through the proxy does not ask the
      // listeners again.
      return FbFragment.super.onOptionsItemSelected(item);
    }
  };

  public FbInjector getInjector() {
    return FbInjector.get(getContext());
  }

  /** A listener added once the fragment is created hears onCreate at once. */
  public void addFragmentListener(BaseFragmentListener listener) {
    listeners.add(listener);
    if (created) {
      listener.onCreate(this, proxy);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    created = true;
    for (BaseFragmentListener listener : listeners) {
      listener.onCreate(this, proxy);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    for (BaseFragmentListener listener : listeners) {
      listener.onActivityCreated(savedInstanceState);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    for (BaseFragmentListener listener : listeners) {
      listener.onStop();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    for (BaseFragmentListener listener : listeners) {
      Optional<Boolean> result = listener.onOptionsItemSelected(this, item);
      // The first listener answering true ends the loop. For example, if A returns absent, B
      // returns false and C returns true, then C returns true and super never runs.
      if (result.isPresent() && result.get()) {
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /** Has the listeners rebuild the options menu they show for this fragment. */
  public void invalidateOptionsMenu() {
    for (BaseFragmentListener listener : listeners) {
      listener.invalidateOptionsMenu();
    }
  }
}
