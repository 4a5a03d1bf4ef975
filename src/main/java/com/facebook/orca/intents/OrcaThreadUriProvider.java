package com.facebook.orca.intents;

import android.net.Uri;

import com.facebook.inject.Injectable;
import com.facebook.messages.ipc.ThreadUriProvider;

/**
 * The deep link that opens a thread.
 */
public class OrcaThreadUriProvider implements ThreadUriProvider {
  public static OrcaThreadUriProvider getInstance(Injectable injector) {
    return new OrcaThreadUriProvider();
  }

  @Override
  public Uri getThreadUri(String threadId) {
    // Uri.encode escapes the id, so characters such as & or spaces stay inside the id parameter.
    return Uri.parse("fb://messaging/thread/thread?id=" + Uri.encode(threadId));
  }
}
