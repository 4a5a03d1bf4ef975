/*
 * The atomic counter gives each thread a distinct number even when threads are created
 * concurrently; for example, the prefix pool- yields pool-1, then pool-2, and so on.
 */
package com.facebook.common.executors;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads with the prefix and a number counting from 1.
 */
public class NamedThreadFactory implements ThreadFactory {
  private final String prefix;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, prefix + count.incrementAndGet());
  }
}
