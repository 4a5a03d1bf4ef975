/*
 * Injection module for the metadata package: applies MetaDataBinder's bindings and binds
 * ManifestHelper to ManifestHelperProvider.
 */
package com.facebook.common.metadata;

import com.facebook.inject.AbstractModule;

public class MetaDataModule extends AbstractModule {

  @Override
  protected void configure() {
    MetaDataBinder.bind(getBinder());

    bind(ManifestHelper.class).toProvider(new ManifestHelperProvider());
  }
}
