package com.facebook.messenger.neue;

/**
 * The people tab as the home screen shows it.
 */
public class FeedFragment extends PeopleFragment {
}
