/*
 * Builds tile parameters from the participant cache: first the thread image, wrapped as a
 * one-entry pic square, else the first participant's user key from the cache's list, else null.
 */
package com.facebook.orca.photos.tiles;

import android.net.Uri;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.PicSquareUrlWithSize;
import com.facebook.user.tiles.UserTileParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

/**
 * What a {@code ThreadTileView} shows of a thread: the thread's own image when it has one, else
 * the picture of its first participant other than the viewer.
 */
public class ThreadTileViewDataFactory {
  /** The size the thread's own image is taken to have. */
  static final int THREAD_IMAGE_SIZE = 100;

  private final ThreadParticipantCache participantCache;

  public ThreadTileViewDataFactory(ThreadParticipantCache participantCache) {
    this.participantCache = participantCache;
  }

  /** Null for a thread with neither an image nor another participant. */
  @Nullable
  public UserTileParams getThreadTileViewData(ThreadSummary thread) {
    Uri image = participantCache.getThreadImageUri(thread);
    if (image != null) {
      // The image's real size is not known here, so its one entry is tagged with
      // THREAD_IMAGE_SIZE, 100, whatever its actual pixels.
      return UserTileParams.forPicSquare(new PicSquare(ImmutableList.of(
          new PicSquareUrlWithSize(THREAD_IMAGE_SIZE, image.toString()))));
    }
    // Only the first entry is used: with two participants in the list the tile shows the first in
    // the cache's order, and with none the result is null.
    List<ParticipantInfo> others = participantCache.getParticipantInfos(thread);
    return others.isEmpty() ? null : UserTileParams.forUserKey(others.get(0).getUserKey());
  }
}
