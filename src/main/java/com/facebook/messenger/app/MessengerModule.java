package com.facebook.messenger.app;

import android.content.ComponentName;
import android.content.Context;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.interstitial.manager.InterstitialRegistry;
import com.facebook.interstitial.manager.InterstitialStateStore;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;
import com.facebook.orca.threadlist.ForThreadListActivity;
import com.facebook.orca.threadlist.FrameworkBasedThreadListActivity;

/**
 * The app's own bindings: the interstitials it can show, from the controllers its parts add to
 * the {@link InterstitialController} set, and where their server data is kept; its look and its
 * thread-list screen.
 */
public class MessengerModule extends AbstractModule {
  @Override
  protected void configure() {
    declareMultiBinding(InterstitialController.class);
    bind(InterstitialRegistry.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new InterstitialRegistry(getSet(InterstitialController.class));
      }
    }).asSingleton();
    bind(InterstitialStateStore.class).toInstance(new InterstitialStateStore());
    // The app is the Neue Messenger; its main screen holds the thread list.
    bind(Boolean.class).annotatedWith(IsNeueModeEnabled.class).toInstance(true);
    bind(ComponentName.class).annotatedWith(ForThreadListActivity.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Neue's main screen holds the thread list; the older app opens the list itself.
        return new ComponentName(getInstanceOf(Context.class),
            getAnnotatedInstance(Boolean.class, IsNeueModeEnabled.class)
                ? "com.facebook.messenger.neue.MainActivity"
                : FrameworkBasedThreadListActivity.class.getName());
      }
    });
  }
}
