/*
 * Builds the SimpleRequestExecutorFactory from the injected PerfLoggerFactory and QueueTiming.
 * HttpModule binds it as a singleton.
 */
package com.facebook.http.modules;

import com.facebook.inject.ForwardingInjector;
import com.facebook.perf.PerfLoggerFactory;

final class SimpleRequestExecutorFactoryProvider extends ForwardingInjector {

  private SimpleRequestExecutorFactory createFactory() {
    return new SimpleRequestExecutorFactory(
        getInstanceOf(PerfLoggerFactory.class),
        QueueTiming.getInstance(this));
  }

  @Override
  public final Object get() {
    return createFactory();
  }

}
