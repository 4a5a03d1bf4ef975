/*
 * Installs into the binder each module class that a reflectively created ModuleClassLister reports
 * for the process's private name, and turns any failure into an unchecked exception, including a
 * null private name or a named class that cannot be created or cast.
 */
package com.facebook.inject.process;

import com.facebook.common.process.ProcessName;
import com.facebook.inject.Binder;
import com.facebook.inject.LibraryModule;
import com.google.common.base.Throwables;

final class ProcessModuleLoader {
  public static void loadModules(ProcessName processName, Binder binder) {
    try {
      String privCN = processName.getPrivateName();
      if (privCN == null) {
        throw new IllegalArgumentException(
            "Unacceptable ProcessName with null private name");
      }
      // An empty private name is passed on unchanged, while a name such as "foo" becomes ":foo".
      if (!privCN.equals("")) {
        privCN = ":" + privCN;
      }

      // The lister is a generated class that is looked up by name
      Class listerClass = Class.forName("c.a");
      ModuleClassLister lister = (ModuleClassLister) listerClass.newInstance();
      for (Class<? extends LibraryModule> moduleClass : lister.listModuleClasses(privCN)) {
        binder.installLibrary(moduleClass);
      }
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
  }
}
