/*
 * Hosts the favorites editing screen and decides once, in onBeforeActivityCreate, whether it gets
 * an action bar. It asks TitleBarSupport whether an action bar is supported. Only when it is does
 * it create an ActionBarActivityDelegate, give it a DelegatingActionBarHost wrapping this
 * activity, and register it. That flag then decides whether getSupportActionBar hands back the
 * delegate's bar or null. It also decides whether leaving by back or up applies the custom exit
 * animations.
 */
package com.facebook.orca.contacts.favorites;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.facebook.AnimRes;
import com.facebook.LayoutResourceIds;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.actionbar.ActionBarProvider;
import com.facebook.actionbar.DelegatingActionBarHost;
import com.facebook.base.activity.BaseFbActivity;
import com.facebook.inject.FbInjector;
import com.facebook.widget.titlebar.TitleBarSupport;

public class EditFavoritesActivity extends BaseFbActivity implements ActionBarProvider {
  /**
   * Written only in onBeforeActivityCreate, and read by getSupportActionBar and
   * applyExitTransition.
   */
  private boolean favoritesEnabled;
  /**
   * Assigned only when favoritesEnabled is true and left null otherwise; it supplies the action
   * bar and performs up navigation.
   */
  private ActionBarActivityDelegate favoritesFragment;

  @Override
  protected final void onBeforeActivityCreate(Bundle bundle) {
    super.onBeforeActivityCreate(bundle);
    FbInjector injector = getInjector();
    this.favoritesEnabled = injector.getInstance(TitleBarSupport.class).isActionBarSupported();
    if (this.favoritesEnabled) {
      this.favoritesFragment = (ActionBarActivityDelegate) ActionBarActivityDelegate.getInstance(injector);
      this.favoritesFragment.setHost(new DelegatingActionBarHost(this));
      registerDelegate(this.favoritesFragment);
    }
  }

  @Override
  protected final void onActivityCreate(Bundle bundle) {
    super.onActivityCreate(bundle);
    setContentView(LayoutResourceIds.orca_edit_favorites_activity);
  }

  @Override
  public void onBackPressed() {
    // The default back handling runs first; the transition override is then applied to the
    // activity change it triggers.
    super.onBackPressed();
    applyExitTransition();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // 16908332 is android.R.id.home
    if (menuItem.getItemId() == 16908332) {
      this.favoritesFragment.navigateUp(this);
      applyExitTransition();
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public final ActionBar getSupportActionBar() {
    return this.favoritesEnabled ? this.favoritesFragment.getSupportActionBar() : null;
  }

  private void applyExitTransition() {
    // Without an action bar the platform's default window transition is kept.
    if (this.favoritesEnabled) {
      overridePendingTransition(AnimRes.orca_fading_enter, AnimRes.orca_leave_to_right);
    }
  }
}
