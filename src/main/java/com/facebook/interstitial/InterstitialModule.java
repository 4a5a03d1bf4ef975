/*
 * Wires the interstitial feature into the injector: configure declares its bindings and module
 * dependencies, and configureInjector then maps the fetch and update operation types onto
 * InterstitialQueue. Operations queued with those types reach the ServiceHandler that configure
 * binds under the same InterstitialQueue annotation, so the annotation used in both methods has to
 * match.
 */
package com.facebook.interstitial;

import com.facebook.auth.component.AuthComponent;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.config.background.ConfigComponent;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.FbInjector;
import com.facebook.interstitial.fetch.InterstitialFetchPoller;
import com.facebook.interstitial.manager.InterstitialActivityListener;
import com.facebook.interstitial.manager.InterstitialRegistry;
import com.facebook.interstitial.manager.InterstitialStateStore;
import com.facebook.interstitial.service.InterstitialOperationTypes;
import com.facebook.interstitial.service.InterstitialQueue;
import com.facebook.interstitial.service.InterstitialServiceHandlerProvider;
import com.facebook.query.QueryModule;

public class InterstitialModule extends AbstractLibraryModule {

  @Override
  protected final void configure() {
    InterstitialBinder.registerBindings(getBinder());

    require(FbServiceModule.class);

    require(QueryModule.class);

    requireBinding(InterstitialRegistry.class);
    requireBinding(InterstitialStateStore.class);

    // This is the handler for InterstitialQueue, which configureInjector routes the fetch and update
    // operations to.
    bind(ServiceHandler.class).annotatedWith(InterstitialQueue.class)
        .toProvider(new InterstitialServiceHandlerProvider());

    // Adding InterstitialFetchPoller to two multibound sets makes it a member of whichever of the
    // AuthComponent or ConfigComponent sets is injected.
    bindMulti(AuthComponent.class).add(InterstitialFetchPoller.class);
    bindMulti(ConfigComponent.class).add(InterstitialFetchPoller.class);

    bindMulti(ActivityListener.class).add(InterstitialActivityListener.class);
  }

  @Override
  public final void configureInjector(FbInjector fbInjector) {
    super.configureInjector(fbInjector);

    // Both operation types are registered against one queue, so fetches and updates go to the same
    // annotated handler.
    OperationQueueRegistry queue = (OperationQueueRegistry) OperationQueueRegistry.getInstance(fbInjector);
    queue.register(InterstitialOperationTypes.FETCH_INTERSTITIALS, InterstitialQueue.class);
    queue.register(InterstitialOperationTypes.UPDATE_INTERSTITIALS, InterstitialQueue.class);
  }
}
