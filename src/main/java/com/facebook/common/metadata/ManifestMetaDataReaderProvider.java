/*
 * Provider whose get builds a new ManifestMetaDataReader on each call, using the Context this
 * forwarding injector resolves.
 */
package com.facebook.common.metadata;

import android.content.Context;

import com.facebook.inject.ForwardingInjector;

public final class ManifestMetaDataReaderProvider extends ForwardingInjector {
  private ManifestMetaDataReader createMetaDataReader() {
    return new ManifestMetaDataReader(getInstanceOf(Context.class));
  }

  @Override
  public final Object get() {
    return createMetaDataReader();
  }

}
