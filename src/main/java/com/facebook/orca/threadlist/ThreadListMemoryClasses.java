/*
 * Lists the five thread-list classes for a retained-class memory check.
 */
package com.facebook.orca.threadlist;

import com.facebook.common.errorreporting.memory.RetainedClassesProvider;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Inject;

public class ThreadListMemoryClasses
  implements RetainedClassesProvider
{
  @Inject
  public ThreadListMemoryClasses()
  {
  }

  @Override
  public final Set<Class> getRetainedClasses()
  {
    // A new mutable set is built on every call.
    return Sets.newHashSet(new Class[] { FrameworkBasedThreadListActivity.class, ThreadListFragment.class, ThreadListActivityDelegate.class, ThreadListScreen.class, ThreadListView.class });
  }
}
