/*
 * Provider whose get asks a ManifestHelperFactory, resolved through this injector, to create a
 * ManifestHelper. MetaDataModule binds it.
 */
package com.facebook.common.metadata;

import com.facebook.inject.ForwardingInjector;

final class ManifestHelperProvider extends ForwardingInjector {
  private ManifestHelper create() {
    return ((ManifestHelperFactory) ManifestHelperFactory.getInstance(this)).create();
  }

  @Override
  public final Object get() {
    return create();
  }
}
