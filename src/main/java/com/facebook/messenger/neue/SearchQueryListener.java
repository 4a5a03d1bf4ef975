/*
 * Listens to the home search field: submitting hides the keyboard, and each text change goes to
 * the feed page while its search is active.
 */
package com.facebook.messenger.neue;

final class SearchQueryListener
    implements android.support.v7.widget.SearchView.OnQueryTextListener
{

    final MessengerHomeFragment fragment;

    SearchQueryListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query)
    {
        // Hides the soft keyboard using the window token of the view from getView().
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s)
    {
        // Nothing is forwarded until the feed page exists and reports an active search.
        if (fragment.feedFragment != null && fragment.feedFragment.isSearchActive())
        {
            // When the search item is collapsed, a text change clears the feed search instead of
            // applying the text.
            if (android.support.v4.view.MenuItemCompat.isActionViewExpanded(fragment.searchMenuItem))
            {
                fragment.feedFragment.setSearchQuery(s);
            } else
            {
                fragment.feedFragment.clearSearch();
            }
        }
        return false;
    }
}
