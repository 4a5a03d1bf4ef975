package com.facebook.backgroundtasks;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.auth.status.LoginStatusModule;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.init.NeedsLowPriorityInitOnBackgroundThread;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

/**
 * The runner of the background task set, told of logins and started with the initializers.
 */
public class BackgroundTaskModule extends AbstractModule {
  @Override
  protected void configure() {
    require(LoginStatusModule.class);
    require(BroadcastModule.class);
    declareMultiBinding(AbstractBackgroundTask.class);
    bind(BackgroundTaskRunner.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new BackgroundTaskRunner(getSet(AbstractBackgroundTask.class),
            getInstanceOf(LoginStatus.class),
            (ConnectivityManager) getInstanceOf(Context.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE),
            getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class));
      }
    }).asSingleton();
    bindMulti(AuthListener.class).add(BackgroundTaskRunner.class);
    bindMulti(ModuleInitializer.class, NeedsLowPriorityInitOnBackgroundThread.class)
        .add(BackgroundTaskRunner.class);
  }
}
