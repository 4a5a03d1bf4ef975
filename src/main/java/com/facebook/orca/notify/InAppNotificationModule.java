/*
 * Builds an InAppNotificationManager from the injector's bindings when get is called. Each call to
 * get builds a new manager, with its own ActivityLifecycleListener, rather than returning a stored
 * one.
 */
package com.facebook.orca.notify;

import android.content.ComponentName;

import com.facebook.chatheads.ipc.ChatHeadsIpc;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.DefaultExecutorServiceProvider;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.perf.PerfLogger;
import com.facebook.config.app.AppConfig;
import com.facebook.inject.ForwardingInjector;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.annotations.IsInAppNotificationsEnabled;
import com.facebook.orca.emoji.EmojiRenderer;
import com.facebook.orca.text.MessageTextHelper;
import com.facebook.orca.threadlist.ForThreadListActivity;

import java.util.concurrent.ExecutorService;

public final class InAppNotificationModule extends ForwardingInjector {
  private InAppNotificationManager createManager() {
    // Arguments follow the order of the manager's constructor. The Boolean and ComponentName
    // values are passed as providers, so the manager reads them when it needs them rather than
    // having them fixed here.
    return new InAppNotificationManager(
        getAnnotatedClassProvider(Boolean.class, IsInAppNotificationsEnabled.class),
        getInstanceOf(AppConfig.class),
        EmojiRenderer.getProvider(this),
        (MessageTextHelper) MessageTextHelper.getInstance(),
        (ExecutorService) DefaultExecutorServiceProvider.getInstance(this),
        getAnnotatedInstance(ExecutorService.class, ForUiThread.class),
        getInstanceOf(PerfLogger.class),
        getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class),
        getAnnotatedClassProvider(ComponentName.class, ForThreadListActivity.class),
        (ChatHeadsIpc) ChatHeadsIpc.getInstance(this),
        (ThreadExecutor) AndroidThreadExecutor.getInstance(this));
  }

  @Override
  public final Object get() {
    return createManager();
  }
}
