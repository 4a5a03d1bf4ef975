/*
 * Builds a MessagesStore on the activity's content resolver, then has the background executor
 * clear four tables while the progress dialog shows.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

import com.facebook.StringResourceIds;
import com.facebook.orca.database.MessagesDbSchemaPart.Folders;
import com.facebook.orca.database.MessagesDbSchemaPart.Messages;
import com.facebook.orca.database.MessagesDbSchemaPart.Participants;
import com.facebook.orca.database.MessagesDbSchemaPart.Threads;
import com.facebook.orca.database.MessagesStore;

/**
 * Empties the stored threads, with their participants, messages and folders, off the UI thread,
 * behind a progress dialog; the next thread list is fetched from the server.
 */
class ClearThreadCacheClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  ClearThreadCacheClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The store is made on the UI thread at click time; only clearTables runs on the executor.
    MessagesStore store = new MessagesStore(activity.getContentResolver());
    // The four tables go in one call, so threads, participants, messages and folders are all
    // emptied by the same task.
    activity.backgroundExecutor.runWithProgressResources(
        StringResourceIds.preference_clear_thread_cache_title,
        StringResourceIds.preference_clear_thread_cache_description,
        () -> store.clearTables(Threads.TABLE, Participants.TABLE, Messages.TABLE, Folders.TABLE));
    // True marks the click handled before the clearing finishes.
    return true;
  }
}
