/*
 * Activity that hosts one thread: on a fresh start it adds a ThreadViewFragment built from the
 * spec the intent yields. getThreadViewSpec tries a parcelled spec first, then a thread_id extra,
 * then the id query parameter of the intent's data URI. If none of these is present it falls back
 * to ThreadViewSpec.EMPTY.
 */
package com.facebook.orca.threadview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.base.activity.FbBaseActivity;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadViewSpec;

/**
 * The screen of one thread, opened with the extra "thread_view_spec", with "thread_id", or by the
 * thread link fb://messaging/thread/thread?id=. ThreadViewFragment shows it.
 */
public class ThreadViewActivity extends FbBaseActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    // On recreation the fragment manager restores the existing fragment, so adding one again would
    // stack a second.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, ThreadViewFragment.newInstance(getThreadViewSpec(getIntent())))
          .commit();
    }
  }

  static ThreadViewSpec getThreadViewSpec(Intent intent) {
    ThreadViewSpec threadViewSpec = intent.getParcelableExtra("thread_view_spec");
    if (threadViewSpec != null) {
      return threadViewSpec;
    }
    String threadId = intent.getStringExtra("thread_id");
    Uri link = intent.getData();
    // The extra wins over the link when both are present. For example, a data URI whose id
    // parameter is 42 and no extra gives a spec for thread key 42.
    if (threadId == null && link != null) {
      threadId = link.getQueryParameter("id");
    }
    return threadId == null ? ThreadViewSpec.EMPTY
        : ThreadViewSpec.forThreadKey(ThreadKey.forThread(threadId));
  }
}
