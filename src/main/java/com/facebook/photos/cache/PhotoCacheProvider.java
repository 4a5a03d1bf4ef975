/*
 * Builds a new PhotoCache on every call, from the content resolver of the injector's Context.
 * Nothing is cached between calls.
 */
package com.facebook.photos.cache;

import android.content.Context;

import com.facebook.inject.FbInjector;

/**
 * The photo cache of the injector's context.
 */
public final class PhotoCacheProvider {
  private PhotoCacheProvider() {
  }

  public static PhotoCache get(FbInjector injector) {
    return new PhotoCache(injector.getInstance(Context.class).getContentResolver());
  }
}
