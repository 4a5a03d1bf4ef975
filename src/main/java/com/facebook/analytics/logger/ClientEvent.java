/*
 * A named event whose counter name gains a module prefix once setModule is called.
 */
package com.facebook.analytics.logger;

import com.facebook.analytics.LoggableEvent;

/**
 * An event of the user's on a part of the app (its module), named "module:event".
 */
public class ClientEvent extends LoggableEvent {
  private final String eventName;
  private String module;

  public ClientEvent(String eventName) {
    this.eventName = eventName;
  }

  public ClientEvent setModule(String module) {
    this.module = module;
    return this;
  }

  @Override
  public String getName() {
    // Without a module, "tap" stays "tap"; with module "feed" it becomes "feed:tap".
    return module == null ? eventName : module + ":" + eventName;
  }
}
