/*
 * Provider whose get wraps the injector's own initializer in a ProviderInitializer tied to the
 * given module.
 */
package com.facebook.common.init;

import com.facebook.inject.ForwardingInjectable;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.InitializerSource;
import com.facebook.inject.ProvidedInitializer;

final class ProviderInitializerProvider 
  extends ForwardingInjector 
{
  final InitializationModule module;

  ProviderInitializerProvider(InitializationModule module) {
    this.module = module;
  }
  
  
  private ProviderInitializer createInitializer() {
    Injectable injector = getInjectorInstance();

    // A forwarding wrapper is unwrapped one level first, because the cast below needs the
    // underlying injector to be an InitializerSource; if it is not, the cast throws
    // ClassCastException.
    if (injector instanceof ForwardingInjectable) {
      injector = ((ForwardingInjectable) injector).getDelegate();
    }

    InitializerSource source = (InitializerSource) injector;
    ProvidedInitializer initializer = source.getInitializer();
    return new ProviderInitializer(module, initializer);
  }
  
  @Override
  public final Object get() {
    return createInitializer();
  }
  
}
