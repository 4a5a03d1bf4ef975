package c;

import com.facebook.common.defaults.EmptyModule;
import com.facebook.inject.LibraryModule;
import com.facebook.inject.process.ModuleClassLister;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The module lister that ProcessModuleLoader loads by name: the top-level library modules of the
 * application. The application runs in one process, so every process gets the same list.
 */
public class a implements ModuleClassLister {
  @Override
  public List<Class<? extends LibraryModule>> listModuleClasses(String processSuffix) {
    return ImmutableList.<Class<? extends LibraryModule>>of(
        EmptyModule.class);
  }
}
