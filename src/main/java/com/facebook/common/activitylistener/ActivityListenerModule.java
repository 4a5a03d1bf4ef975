/*
 * Registers a multi-binding declaration for ActivityListener when this injection module is
 * configured.
 */
package com.facebook.common.activitylistener;

import com.facebook.inject.BaseModule;

public class ActivityListenerModule extends BaseModule {

  @Override
  protected final void configure() {
    declareMultiBinding(ActivityListener.class);
  }
}
