package com.facebook.messenger.neue;

import android.support.v4.app.Fragment;

/**
 * An empty page that stands for a home tab until that tab is loaded; its arguments hold the
 * page's position under "pos".
 */
public class PositionedFragment extends Fragment {
}
