/*
 * Fills a ThreadListController when its constructor asks the injector for its members, passing the
 * default operation factory and the UI-thread executor on which its result callbacks are posted.
 */
package com.facebook.orca.threadlist;

import com.facebook.common.executors.ForUiThread;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.ModuleInjector;

import java.util.concurrent.Executor;

/**
 * Hands a {@link ThreadListController} the operation factory it loads through and the UI thread
 * its callbacks run on.
 */
public final class ThreadListControllerInjector extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((ThreadListController) instance).inject(DefaultBlueServiceOperationFactory.getInstance(this),
        getAnnotatedInstance(Executor.class, ForUiThread.class));
  }
}
