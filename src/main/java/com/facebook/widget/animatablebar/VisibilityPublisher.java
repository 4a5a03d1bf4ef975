/*
 * Announces bar visibility changes as a local broadcast intent. The controller publishes false
 * when it animates to the hidden translation and true when it leaves that position, so receivers
 * see only the edges of the movement, not each step.
 */
package com.facebook.widget.animatablebar;

import android.content.Intent;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.inject.Injectable;

import javax.inject.Inject;

public final class VisibilityPublisher {
  private final BroadcastManager broadcastManager;

  @Inject
  public VisibilityPublisher(@LocalBroadcast BroadcastManager broadcastManager) {
    this.broadcastManager = broadcastManager;
  }

  public static VisibilityPublisher create(Injectable injectable) {
    return createInstance(injectable);
  }

  private static VisibilityPublisher createInstance(Injectable injectable) {
    // Looks up the BroadcastManager bound with the LocalBroadcast qualifier, matching the
    // constructor's annotated parameter.
    return new VisibilityPublisher(injectable
            .getInstance(BroadcastManager.class, LocalBroadcast.class));

  }

  public void publishVisibility(boolean visible) {
    // Receivers match on this action and read the boolean "visibility" extra.
    Intent intent = new Intent()
      .setAction("com.facebook.widget.animatablebar.PUBLISHER_VISIBILITY_CHANGED")
      .putExtra("visibility", visible);
    broadcastManager.sendBroadcast(intent);
  }
}
