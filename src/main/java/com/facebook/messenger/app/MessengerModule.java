package com.facebook.messenger.app;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.interstitial.manager.InterstitialRegistry;
import com.facebook.interstitial.manager.InterstitialStateStore;

/**
 * The app's own bindings: the interstitials it can show, from the controllers its parts add to
 * the {@link InterstitialController} set, and where their server data is kept.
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
  }
}
