package com.facebook.backgroundtasks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.auth.listener.AbstractAuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.ReceiverRegistration;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.init.ModuleInitializer;

import java.util.Set;

/**
 * Starts each background task whose prerequisites hold and that should run: after a user logs in
 * and each time the app's foreground state changes.
 */
public class BackgroundTaskRunner extends AbstractAuthListener implements ModuleInitializer {
  private final Set<AbstractBackgroundTask> tasks;
  private final LoginStatus loginStatus;
  private final ConnectivityManager connectivityManager;
  private final ReceiverRegistration stateReceiver;

  public BackgroundTaskRunner(Set<AbstractBackgroundTask> tasks, LoginStatus loginStatus,
      ConnectivityManager connectivityManager, BroadcastManager localBroadcast) {
    this.tasks = tasks;
    this.loginStatus = loginStatus;
    this.connectivityManager = connectivityManager;
    this.stateReceiver = localBroadcast.createRegistrar()
        .addReceiver(AppStateManager.ACTION_STATE_CHANGE, (context, intent, handle) -> runTasks())
        .build();
  }

  @Override
  public void initialize() {
    stateReceiver.register();
  }

  @Override
  public void onLogin() {
    runTasks();
  }

  private void runTasks() {
    for (AbstractBackgroundTask task : tasks) {
      if (prerequisitesHold(task.getPrerequisites()) && task.shouldRun()) {
        task.start();
      }
    }
  }

  private boolean prerequisitesHold(Set<TaskPrerequisite> prerequisites) {
    NetworkInfo network = connectivityManager.getActiveNetworkInfo();
    return (!prerequisites.contains(TaskPrerequisite.NETWORK_CONNECTIVITY)
            || (network != null && network.isConnected()))
        && (!prerequisites.contains(TaskPrerequisite.USER_LOGGED_IN) || loginStatus.isLoggedIn());
  }
}
