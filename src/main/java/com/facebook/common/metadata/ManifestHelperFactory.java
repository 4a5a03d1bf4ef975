/*
 * Holds a Context obtained from the injector and creates a new ManifestHelper over it on every
 * call to create.
 */
package com.facebook.common.metadata;

import android.content.Context;

import com.facebook.inject.Injectable;

public class ManifestHelperFactory {
  private final Context context;

  public ManifestHelperFactory(Context context) {
    this.context = context;
  }

  public static ManifestHelperFactory getInstance(Injectable injector) {
    return new ManifestHelperFactory(injector.getInstanceOf(Context.class));
  }

  public ManifestHelper create() {
    return new ManifestHelper(context);
  }
}
