/*
 * Shows and hides a thread view, taking the list adapter and header view it displays.
 */
package com.facebook.orca.threadview;

import android.view.View;

public abstract interface ThreadViewPresenter
{
  public abstract void show();
  
  public abstract void setAdapter(android.widget.ListAdapter adapter);
  
  public abstract void setHeaderView(View headerView);
  
  public abstract void hide();
}
