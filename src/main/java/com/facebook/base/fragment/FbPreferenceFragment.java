package com.facebook.base.fragment;

/**
 * An {@link FbFragment} that shows preferences.
 */
public class FbPreferenceFragment extends FbFragment {
}
