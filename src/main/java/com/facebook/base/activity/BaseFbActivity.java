package com.facebook.base.activity;

/**
 * The {@link FbBaseActivity} under the name some activities extend.
 */
public abstract class BaseFbActivity extends FbBaseActivity {
}
