package com.facebook.base.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.SupportMenuInflater;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Base of the app's activities. The activity's injector serves the {@link ActivityListener} set,
 * which hears the lifecycle; {@link BaseActivityListener}s registered with
 * {@link #registerDelegate} may take over content views, menus, panels, keys and back presses
 * before the activity handles them itself.
 */
public abstract class FbBaseActivity extends FragmentActivity {
  private final List<BaseActivityListener> delegates = new ArrayList<>();
  private Set<ActivityListener> activityListeners = Collections.emptySet();
  private FbInjector injector;

  private final ActivityProxy proxy = new ActivityProxy() {
    @Override
    public void setContentView(int layoutResId) {
      FbBaseActivity.super.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
      FbBaseActivity.super.setContentView(view);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
      FbBaseActivity.super.setContentView(view, params);
    }

    @Override
    public void addContentView(View view, LayoutParams params) {
      FbBaseActivity.super.addContentView(view, params);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
      return FbBaseActivity.super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
      return FbBaseActivity.super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
      return FbBaseActivity.super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void invalidateOptionsMenu() {
      FbBaseActivity.super.invalidateOptionsMenu();
    }
  };

  public FbInjector getInjector() {
    if (injector == null) {
      injector = FbInjector.get(this);
    }
    return injector;
  }

  /**
   * Registers a listener that may take over the activity's calls. One registered before
   * onCreate, as {@link #onBeforeActivityCreate} does, also hears onPreCreate.
   */
  public void registerDelegate(BaseActivityListener delegate) {
    delegates.add(delegate);
  }

  public void unregisterDelegate(BaseActivityListener delegate) {
    delegates.remove(delegate);
  }

  /** Runs before the activity is created: the place to register delegates. */
  protected void onBeforeActivityCreate(Bundle savedInstanceState) {
  }

  /** Runs once the activity is created: the place to set the content view. */
  protected void onActivityCreate(Bundle savedInstanceState) {
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    activityListeners = getInjector().getSet(ActivityListener.class);
    onBeforeActivityCreate(savedInstanceState);
    for (BaseActivityListener delegate : delegates) {
      delegate.onPreCreate(this, proxy);
    }
    for (ActivityListener listener : activityListeners) {
      listener.onActivityPreCreate(this);
    }
    super.onCreate(savedInstanceState);
    onActivityCreate(savedInstanceState);
    for (ActivityListener listener : activityListeners) {
      listener.onActivityCreated(this, savedInstanceState);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    for (BaseActivityListener delegate : delegates) {
      delegate.onPostCreate(this, savedInstanceState);
    }
    for (ActivityListener listener : activityListeners) {
      listener.onActivityPostCreate(this, savedInstanceState);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    for (ActivityListener listener : activityListeners) {
      listener.onActivityStarted(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (ActivityListener listener : activityListeners) {
      listener.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (ActivityListener listener : activityListeners) {
      listener.onActivityPaused(this);
      listener.onActivityHidden(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (ActivityListener listener : activityListeners) {
      listener.onActivityStopped(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (ActivityListener listener : activityListeners) {
      listener.onActivityDestroyed(this);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    for (ActivityListener listener : activityListeners) {
      listener.onSaveInstanceState(outState);
      listener.onActivitySaved(this);
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    for (ActivityListener listener : activityListeners) {
      listener.onLowMemory();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (ActivityListener listener : activityListeners) {
      listener.onConfigurationChanged();
    }
  }

  @Override
  public void setContentView(int layoutResId) {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.setContentView(layoutResId)) {
        return;
      }
    }
    super.setContentView(layoutResId);
  }

  @Override
  public void setContentView(View view) {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.setContentView(view)) {
        return;
      }
    }
    super.setContentView(view);
  }

  @Override
  public void setContentView(View view, LayoutParams params) {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.setContentView(view, params)) {
        return;
      }
    }
    super.setContentView(view, params);
  }

  @Override
  public void addContentView(View view, LayoutParams params) {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.addContentView(view, params)) {
        return;
      }
    }
    super.addContentView(view, params);
  }

  @Override
  public void invalidateOptionsMenu() {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.invalidateOptionsMenu(proxy)) {
        return;
      }
    }
    super.invalidateOptionsMenu();
  }

  @Override
  public MenuInflater getMenuInflater() {
    for (BaseActivityListener delegate : delegates) {
      MenuInflater inflater = delegate.getMenuInflater();
      if (inflater != null) {
        return inflater;
      }
    }
    // Appcompat's inflater, which reads the menus' app:actionViewClass and app:showAsAction.
    if (menuInflater == null) {
      menuInflater = new SupportMenuInflater(this);
    }
    return menuInflater;
  }

  private MenuInflater menuInflater;

  @Override
  public void onBackPressed() {
    for (BaseActivityListener delegate : delegates) {
      if (delegate.onBackPressed()) {
        return;
      }
    }
    for (ActivityListener listener : activityListeners) {
      if (listener.onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
    for (BaseActivityListener delegate : delegates) {
      Optional<Boolean> result = delegate.onCreateOptionsMenu(featureId, menu);
      if (result.isPresent()) {
        return result.get();
      }
    }
    return super.onCreatePanelMenu(featureId, menu);
  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
    for (BaseActivityListener delegate : delegates) {
      Optional<Boolean> result = delegate.onPrepareOptionsMenu(featureId, view, menu);
      if (result.isPresent()) {
        return result.get();
      }
    }
    return super.onPreparePanel(featureId, view, menu);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    for (BaseActivityListener delegate : delegates) {
      Optional<Boolean> result = delegate.onMenuItemSelected(this, featureId, item);
      if (result.isPresent() && result.get()) {
        return true;
      }
    }
    return super.onMenuItemSelected(featureId, item);
  }

  @Override
  public View onCreatePanelView(int featureId) {
    for (BaseActivityListener delegate : delegates) {
      Optional<View> view = delegate.onCreatePanelView(featureId);
      if (view != null && view.isPresent()) {
        return view.get();
      }
    }
    return super.onCreatePanelView(featureId);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean show = super.onCreateOptionsMenu(menu);
    for (ActivityListener listener : activityListeners) {
      listener.onCreateOptionsMenu(menu);
    }
    return show;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    for (ActivityListener listener : activityListeners) {
      if (listener.onOptionsItemSelected(item)) {
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    for (BaseActivityListener delegate : delegates) {
      Optional<Boolean> result = delegate.dispatchKeyEvent(this, event.getKeyCode(), event);
      if (result.isPresent()) {
        return result.get();
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    for (ActivityListener listener : activityListeners) {
      Optional<Boolean> result = listener.onKeyDown(this, keyCode, event);
      if (result.isPresent()) {
        return result.get();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    for (BaseActivityListener delegate : delegates) {
      Optional<Boolean> result = delegate.onPanelKeyUp(this, Window.FEATURE_OPTIONS_PANEL, event);
      if (result.isPresent()) {
        return result.get();
      }
    }
    for (ActivityListener listener : activityListeners) {
      Optional<Boolean> result = listener.onKeyUp(this, keyCode, event);
      if (result.isPresent()) {
        return result.get();
      }
    }
    return super.onKeyUp(keyCode, event);
  }
}
