/*
 * Builds an ImageFetchDelegate from the application Context's content resolver and the shared
 * connection source.
 */
package com.facebook.ui.images.fetch;

import android.content.Context;

import com.facebook.http.modules.ConnectionSource;
import com.facebook.inject.AbstractProvider;

public class ImageFetchDelegateProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new ImageFetchDelegate(getInstanceOf(Context.class).getContentResolver(),
        ConnectionSource.getInstance(this));
  }
}
