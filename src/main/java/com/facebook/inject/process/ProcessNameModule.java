package com.facebook.inject.process;

import com.facebook.common.process.ProcessName;
import com.facebook.inject.BaseInjectorModule;

/**
 * Loads modules that should be included in a particular processName.
 */
public final class ProcessNameModule extends BaseInjectorModule {
  private final ProcessName processName;

  /**
   * @param processName The process that the current code belongs to
   */
  public ProcessNameModule(ProcessName processName) {
    // A null processName is not rejected here and only fails when configure runs.
    this.processName = processName;
  }

  @Override
  protected final void configure() {
    // Installs only the modules the lister returns for this process, so each process can get a
    // different set.
    ProcessModuleLoader.loadModules(processName, getBinder());
  }
}
