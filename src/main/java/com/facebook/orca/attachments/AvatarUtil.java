/*
 * One lookup over a thread summary's image fields.
 */
package com.facebook.orca.attachments;

import android.net.Uri;

import com.facebook.messaging.model.threads.ThreadSummary;

/**
 * Where the pictures of threads are.
 */
public class AvatarUtil {
  /** The thread's own picture; null when it has none. */
  public Uri getThreadImageUri(ThreadSummary threadSummary) {
    // Without a custom image the picture Uri is ignored, even when it is set.
    return threadSummary.hasCustomImage() ? threadSummary.getPictureUri() : null;
  }
}
