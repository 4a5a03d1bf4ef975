/*
 * Lets other code reach an activity's content view without knowing the activity's class.
 */
package com.facebook.messenger.activity;

import android.view.View;

/**
 * An activity that says which view holds its content.
 */
public interface ActivityContentHost {
  View getContentView();
}
