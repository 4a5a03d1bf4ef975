/*
 * Implementations return the set of classes counted as retained in the memory reports.
 */
package com.facebook.common.errorreporting.memory;

import java.util.Set;

/**
 * Names classes whose instances are expected to stay alive, for the memory reports.
 */
public interface RetainedClassesProvider {
  Set<Class> getRetainedClasses();
}
