/*
 * One method that maps a thread id to its Uri.
 */
package com.facebook.messages.ipc;

import android.net.Uri;

/**
 * The Uri that opens a thread in the app.
 */
public interface ThreadUriProvider {
  Uri getThreadUri(String threadId);
}
