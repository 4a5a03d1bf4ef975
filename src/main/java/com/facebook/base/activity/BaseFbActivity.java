package com.facebook.base.activity;

import com.facebook.base.fragment.FragmentManagerHost;

/**
 * The {@link FbBaseActivity} under the name some activities extend, which hosts the fragments of
 * an action bar delegate.
 */
public abstract class BaseFbActivity extends FbBaseActivity implements FragmentManagerHost {
}
