/*
 * Configures initialization bindings. It installs the broadcast, executor and time modules and
 * registers the same three annotations for both ModuleInitializer and Initializer. It binds the
 * high-priority background Initializer to InitializationRunner and routes the low-priority
 * UI-thread ModuleInitializer through a ProviderInitializer built by ProviderInitializerProvider.
 */
package com.facebook.common.init;

import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;

/**
 * Sets up the bindings of the initialization phase.
 */
public class InitializationModule extends AbstractModule {

  @Override
  protected final void configure() {

    install(BroadcastModule.class);
    install(ExecutorsModule.class);
    install(TimeModule.class);
    InitializationBinder.bind(getBinder());

    addAnnotated(ModuleInitializer.class, NeedsHighPriorityInitOnBackgroundThread.class);
    addAnnotated(ModuleInitializer.class, NeedsLowPriorityInitOnUiThread.class);
    addAnnotated(ModuleInitializer.class, NeedsLowPriorityInitOnBackgroundThread.class);

    addAnnotated(Initializer.class, NeedsHighPriorityInitOnBackgroundThread.class);
    addAnnotated(Initializer.class, NeedsLowPriorityInitOnUiThread.class);
    addAnnotated(Initializer.class, NeedsLowPriorityInitOnBackgroundThread.class);

    // As a result, the high-priority background initializer marks initialization complete, which
    // releases the controller's pending initializers.
    bindAnnotated(Initializer.class, NeedsHighPriorityInitOnBackgroundThread.class).to(
        InitializationRunner.class);

    bind(ProviderInitializer.class).toProvider(new ProviderInitializerProvider(this));

    bindAnnotated(ModuleInitializer.class, NeedsLowPriorityInitOnUiThread.class).to(ProviderInitializer.class);
  }
}
