package com.facebook.inject.process;

import com.facebook.inject.LibraryModule;

import java.util.List;

/**
 * Provides a list of module classes to install into the injector.  These classes should be allowed
 * in the specified process
 */
public interface ModuleClassLister {
  /**
   * processSuffix is either empty or the private process name with a leading colon.
   */
  public List<Class<? extends LibraryModule>> listModuleClasses(String processSuffix);
}
