/*
 * Static lookup of the ContentResolver binding, which SystemServiceModule supplies from the
 * injector's Context.
 */
package com.facebook.common.systemservice;

import android.content.ContentResolver;

import com.facebook.inject.Injectable;

public final class ContentResolverProvider {
  private ContentResolverProvider() {
  }

  public static ContentResolver getInstance(Injectable injector) {
    return injector.getInstance(ContentResolver.class);
  }
}
