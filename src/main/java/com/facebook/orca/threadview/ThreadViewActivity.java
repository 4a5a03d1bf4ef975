package com.facebook.orca.threadview;

import com.facebook.base.activity.FbBaseActivity;

/**
 * The screen of one thread, opened with the extra "thread_id". Its messages and composer come
 * with the thread view.
 */
public class ThreadViewActivity extends FbBaseActivity {
}
