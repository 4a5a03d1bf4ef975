/*
 * Injects a ThreadNameDialogFragment. injectMembers casts its argument, and injectFragment
 * resolves the thread summary resolver, input method manager and operation factory, passing them
 * in that order to injectDependencies.
 */
package com.facebook.orca.threadview;

import android.view.inputmethod.InputMethodManager;

import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.inject.ModuleInjector;
import com.facebook.orca.threads.ThreadSummaryResolver;

public final class ThreadNameDialogFragmentInjector
  extends ModuleInjector
{
  private void injectFragment(ThreadNameDialogFragment fragment)
  {
    fragment.injectDependencies(
      getInstanceOf(ThreadSummaryResolver.class), 
      getInstanceOf(InputMethodManager.class), 
      (OperationFactory)DefaultOperationFactory.getInstance(this));
  }
  
  @Override
  public final void injectMembers(Object obj)
  {
    injectFragment((ThreadNameDialogFragment)obj);
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    // Instances hold no state, so any two compare equal.
    return (obj instanceof ThreadNameDialogFragmentInjector);
  }
}
