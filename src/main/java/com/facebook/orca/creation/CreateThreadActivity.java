/*
 * Sets the new-conversation layout as this activity's content when it is created.
 */
package com.facebook.orca.creation;

import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.base.activity.FbBaseActivity;

/**
 * The screen of a new conversation, as the home screen's compose action opens it.
 */
public class CreateThreadActivity extends FbBaseActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    setContentView(LayoutResourceIds.orca_create_thread);
  }
}
