/*
 * Binds one ThreadSummary to a reused row layout. The constructor inflates the layout once, finds
 * the tile, name, snippet and time views, and fetches the participant cache, tile-data factory and
 * time formatter from the injector. setThreadSummary then fills all four views for whichever
 * thread the adapter gives it, so a row can be rebound many times.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.common.relativetime.FormatStyle;
import com.facebook.common.relativetime.RelativeTimeFormatter;
import com.facebook.common.relativetime.RelativeTimeFormatterImpl;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.ui.name.ThreadNameData;
import com.facebook.messaging.ui.name.ThreadNameView;
import com.facebook.orca.photos.tiles.ThreadTileViewDataFactory;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.tiles.ThreadTileView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

/**
 * A row of the thread list: the thread's tile, its name, the snippet of its last message and
 * that message's time; an unread thread's snippet is bold.
 */
final class ThreadItemView extends CustomRelativeLayout {
  private final ThreadTileView tileView;
  private final ThreadNameView nameView;
  private final TextView snippetView;
  private final TextView timeView;
  private final ThreadParticipantCache participantCache;
  private final ThreadTileViewDataFactory tileDataFactory;
  private final RelativeTimeFormatter timeFormatter;

  /**
   * Runs only when the adapter has no reusable row, so the view lookups and injector calls are
   * paid once per row object rather than once per bind.
   */
  ThreadItemView(Context context) {
    super(context);
    setContentView(LayoutResourceIds.orca_thread_list_item);
    tileView = (ThreadTileView) getView(IdRes.thread_tile);
    nameView = (ThreadNameView) getView(IdRes.thread_name);
    snippetView = (TextView) getView(IdRes.thread_snippet);
    timeView = (TextView) getView(IdRes.thread_time);
    FbInjector injector = FbInjector.get(context);
    participantCache = injector.getInstance(ThreadParticipantCache.class);
    tileDataFactory = injector.getInstance(ThreadTileViewDataFactory.class);
    timeFormatter = RelativeTimeFormatterImpl.getInstance(injector);
  }

  void setThreadSummary(ThreadSummary thread) {
    // The thread's own name when it has one, else its participants' names.
    String name = thread.getName();
    // The flag tells the name view whether a real name exists; the participant names are copied
    // into an ImmutableList and passed along either way.
    nameView.setData(new ThreadNameData(!Strings.isNullOrEmpty(name), name,
        ImmutableList.copyOf(participantCache.getParticipantNames(thread))));
    tileView.setThreadTileViewData(tileDataFactory.getThreadTileViewData(thread));
    snippetView.setText(thread.getSnippet());
    // Every bind sets the style explicitly, so a reused row that showed an unread thread does not
    // stay bold for a read one.
    snippetView.setTypeface(null, thread.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
    // The time is formatted relative to the moment of binding, which is why the fragment rebinds
    // rows once scrolling stops.
    timeView.setText(
        timeFormatter.format(FormatStyle.STREAM_RELATIVE_STYLE, thread.getTimestampMs()));
  }
}
