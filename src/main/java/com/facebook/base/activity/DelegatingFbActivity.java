package com.facebook.base.activity;

/**
 * The {@link DelegatingActivity} under the name some activities extend.
 */
public abstract class DelegatingFbActivity extends DelegatingActivity {
  protected DelegatingFbActivity(ActivityDelegate delegate) {
    super(delegate);
  }
}
