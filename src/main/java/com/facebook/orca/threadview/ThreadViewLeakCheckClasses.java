/*
 * Names the thread view classes that are handed to leak monitoring through LeakMonitoredClasses.
 */
package com.facebook.orca.threadview;

import com.facebook.common.errorreporting.memory.LeakMonitoredClasses;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Inject;

public class ThreadViewLeakCheckClasses
  implements LeakMonitoredClasses
{
  @Inject
  public ThreadViewLeakCheckClasses() {}
  
  @Override
  public final Set<Class> getClasses()
  {
    // Each call builds a new mutable set holding these four classes.
    return Sets.newHashSet(new Class[] {ThreadViewMessagesView.class, ThreadViewMessagesFragment.class, ThreadViewFragment.class, ThreadViewActivity.class });
  }
}
