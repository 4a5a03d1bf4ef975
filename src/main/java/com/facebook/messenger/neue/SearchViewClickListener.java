/*
 * Widens the search view to fill its parent when it is clicked and, if the home fragment holds a
 * saved query, puts that query back and submits it.
 */
package com.facebook.messenger.neue;

import android.support.v7.widget.SearchView;
import android.view.View;

final class SearchViewClickListener
    implements android.view.View.OnClickListener
{

    final MessengerHomeFragment fragment;

    SearchViewClickListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final void onClick(View view)
    {
        SearchView searchview = (SearchView)view;
        android.view.ViewGroup.LayoutParams layoutparams = searchview.getLayoutParams();
        // -1 is MATCH_PARENT.
        layoutparams.width = -1;
        searchview.setLayoutParams(layoutparams);
        if (fragment.searchQuery != null)
        {
            searchview.clearFocus();
            // Passing true to setQuery also submits the query, which reaches the field's
            // query-submit listener.
            searchview.setQuery(fragment.searchQuery, true);
        }
    }
}
