/*
 * Renders a Dive Bar row whose subtitle follows a DiveBarRowState: setState stores the state and
 * at once rebuilds the subtitle, while setListener only stores the listener. The constructor
 * inflates the layout, finds the subtitle view and installs a click listener that is handed this
 * view.
 */
package com.facebook.orca.contacts.divebar;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResourceIds;
import com.facebook.debug.log.DebugLog;
import com.facebook.messaging.ui.name.ThreadNameData;
import com.facebook.messaging.ui.name.ThreadNameView;
import com.facebook.widget.CustomViewGroup;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Preconditions;

/**
 * View for the Nearby Friends row in the Dive Bar.
 *
 * Its subtitle shows nothing while loading, an upsell, or the names of the users nearby.
 */
public final class NearbyFriendsRowView extends CustomViewGroup {

  private ThreadNameView subtitleView;
  RowStateListener listener;
  /**
   * Null until setState is first called; getSubtitleData reads it without a check, so the subtitle
   * can only be built after a state is set.
   */
  DiveBarRowState state;

  public NearbyFriendsRowView(Context context) {
    super(context, null, 0);

    setContentView(LayoutResourceIds.orca_divebar_nearby_friends_row);

    subtitleView = (ThreadNameView) getView(IdRes.divebar_nearby_friends_row_subtitle);
    setOnClickListener(new NearbyFriendsRowClickListener(this));
  }

  private void updateSubtitle() {
    subtitleView.setData(getSubtitleData());
  }

  private ThreadNameData getSubtitleData() {
    Resources res = getResources();
    switch (state.state) {
      case LOADING:
        // Loading shows an empty string rather than any names.
        return new ThreadNameData(true, "", null);
      case UPSELL:
        return new ThreadNameData(
            true,
            res.getString(StringResourceIds.divebar_nearby_friends_row_subtitle_upsell), null);
      case LIST:
        // A LIST state built with a null list fails here with NullPointerException.
        Preconditions.checkNotNull(state.users);
        // An empty list shows a fixed string instead of an empty set of names.
        if (state.users.isEmpty()) {
          return new ThreadNameData(
              true,
              res.getString(StringResourceIds.divebar_nearby_friends_row_subtitle_empty), null);
        }
        // Each user is mapped through a UserNameFunction; copying into an ImmutableList turns
        // Guava's lazily transformed view into a fixed list.
        return new ThreadNameData(false, null, ImmutableList.copyOf(
            Collections2.transform(state.users, new UserNameFunction(this))));
    }
    // Reached only for a type none of the three cases above handles.
    throw new IllegalStateException();
  }

  public final NearbyFriendsRowView setState(DiveBarRowState newState) {
    DebugLog.e("xxx", "updating row view params");
    this.state = newState;
    updateSubtitle();
    return this;
  }

  public final NearbyFriendsRowView setListener(RowStateListener newListener) {
    this.listener = newListener;
    return this;
  }
}
