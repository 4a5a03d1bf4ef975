/*
 * Releases the media player that played the refresh sound once it finishes, freeing that one-shot
 * player.
 */
package com.facebook.orca.threadlist;

import android.media.MediaPlayer;

final class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PullToRefreshListener pullToRefreshListener;

  PlayerCompletionListener(PullToRefreshListener pullToRefreshListener)
  {
    this.pullToRefreshListener = pullToRefreshListener;
  }

  public final void onCompletion(MediaPlayer player)
  {
    player.release();
  }
}
