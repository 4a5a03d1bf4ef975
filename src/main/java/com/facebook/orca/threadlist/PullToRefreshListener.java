/*
 * Handles the thread list's pull-to-refresh gesture. On the Messenger product, the pull start and
 * end drive the refresh indicator's animation. On other products, a manual refresh plays a short
 * sound unless music is already playing. Every refresh is passed on to fragment.refresh, and
 * manual ones are logged first.
 */
package com.facebook.orca.threadlist;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.facebook.SoundResourceIds;
import com.facebook.analytics.LoggableEvent;
import com.facebook.analytics.logger.ClientEvent;
import com.facebook.config.application.Product;
import com.facebook.debug.log.DebugLog;
import com.facebook.widget.refreshableview.RefreshListener;

final class PullToRefreshListener extends RefreshListener
{
  final ThreadListFragment fragment;

  PullToRefreshListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onPullStart()
  {
    if (this.fragment.product == Product.MESSENGER)
      this.fragment.refreshIndicator.startPullAnimation();
  }

  @Override
  public final void onRefresh(boolean manual)
  {
    // The sound plays only for a manual refresh on a non-Messenger product, and only while no
    // music is active.
    if ((manual) && (this.fragment.product != Product.MESSENGER) && (!this.fragment.audioManager.isMusicActive()))
    {
      try
      {
        AssetFileDescriptor descriptor = this.fragment.getResources().openRawResourceFd(SoundResourceIds.refresh);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        // The player keeps its own reference once setDataSource returns, so the descriptor can be
        // closed before playback.
        descriptor.close();
        player.setAudioStreamType(1);
        player.setVolume(0.3F, 0.3F);
        // Each refresh creates a new player, and this listener releases it after playback.
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.prepare();
        player.start();
      }
      catch (Throwable throwable)
      {
        DebugLog.warn(ThreadListFragment.TAG, "MediaPlayer create failed: ", throwable);
      }
    }
    // Only manual pulls are logged.
    if (manual)
      this.fragment.analyticsLogger.logEvent((LoggableEvent) new ClientEvent("pull_to_refresh").setModule(this.fragment.getAnalyticsModuleName()));
    this.fragment.refresh();
  }

  @Override
  public final void onPullEnd()
  {
    if (this.fragment.product == Product.MESSENGER)
      this.fragment.refreshIndicator.stopPullAnimation();
  }
}
