/*
 * Wires the thread-list screen into the injector. It first pulls in the messages service,
 * broadcast and performance modules, then lets ThreadListBinder add the screen's own bindings.
 */
package com.facebook.orca.threadlist;

import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.orca.server.MessagesServiceModule;
import com.facebook.perf.PerfModule;

/**
 * The thread-list screen: the members injectors of its fragment and loader.
 */
public class ThreadListModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    require(MessagesServiceModule.class);
    require(BroadcastModule.class);
    require(PerfModule.class);
    ThreadListBinder.registerBindings(getBinder());
  }
}
