/*
 * Forwards action bar, content view, menu inflater, lifecycle and options-menu calls to one
 * AppCompatDelegate per activity. That delegate is created and set up on first use and kept in a
 * weak map, so later instances for the same activity share it. Panel menus, item selections and
 * fragment views go to the callback.
 */
package android.support.v7.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the action bar delegate of the app's appcompat fork (obfuscated name kept). The
 * action bar, content views and menu inflater come from the served appcompat's
 * {@link AppCompatDelegate}, one per activity; panel menus, menu items and fragment views are
 * handed back to the host through its callback {@link l}.
 */
public final class f {
  private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

  private final AppCompatDelegate delegate;
  private final l callback;

  private f(AppCompatDelegate delegate, l callback) {
    this.delegate = delegate;
    this.callback = callback;
  }

  /** Creates the delegate for the activity that {@code context} is, sharing its AppCompatDelegate. */
  public static f a(Context context, l callback) {
    Activity activity = (Activity) context;
    AppCompatDelegate delegate = DELEGATES.get(activity);
    if (delegate == null) {
      delegate = AppCompatDelegate.create(activity, null);
      delegate.installViewFactory();
      delegate.onCreate(null);
      DELEGATES.put(activity, delegate);
    }
    return new f(delegate, callback);
  }

  /** getSupportActionBar */
  public ActionBar b() {
    return delegate.getSupportActionBar();
  }

  /** onPostCreate */
  public void a(Bundle savedInstanceState) {
    delegate.onPostCreate(savedInstanceState);
  }

  /** setContentView */
  public void a(int layoutResId) {
    delegate.setContentView(layoutResId);
  }

  public void a(View view) {
    delegate.setContentView(view);
  }

  public void a(View view, ViewGroup.LayoutParams params) {
    delegate.setContentView(view, params);
  }

  /** addContentView */
  public void b(View view, ViewGroup.LayoutParams params) {
    delegate.addContentView(view, params);
  }

  /** getMenuInflater */
  public MenuInflater c() {
    return delegate.getMenuInflater();
  }

  /** onStop */
  public void d() {
    delegate.onStop();
  }

  /** supportInvalidateOptionsMenu */
  public void e() {
    delegate.invalidateOptionsMenu();
  }

  /** Whether the action bar shows its home item. */
  public boolean f() {
    ActionBar actionBar = b();
    return actionBar != null
        && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0;
  }

  /** Back press: true when an expanded action view was collapsed. */
  public boolean g() {
    ActionBar actionBar = b();
    return actionBar != null && actionBar.collapseActionView();
  }

  /** onCreatePanelView: the action bar draws the panel, so the window keeps its own. */
  public View b(int featureId) {
    return null;
  }

  /** onCreatePanelMenu */
  public boolean a(int featureId, Menu menu) {
    return callback.a(featureId, menu);
  }

  /** onPreparePanel */
  public boolean a(int featureId, View view, Menu menu) {
    return callback.a(featureId, view, menu);
  }

  /** onMenuItemSelected */
  public boolean a(int featureId, MenuItem item) {
    return callback.a(featureId, item);
  }

  /** A fragment's content view. */
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return callback.a(inflater, container, savedInstanceState);
  }
}
