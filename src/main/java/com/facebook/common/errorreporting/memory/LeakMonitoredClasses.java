/*
 * Implementations return the set of classes for a leak monitor to watch.
 */
package com.facebook.common.errorreporting.memory;

import java.util.Set;

/**
 * Names the classes whose instances should not outlive their screen, for a leak monitor to watch.
 */
public interface LeakMonitoredClasses {
  Set<Class> getClasses();
}
