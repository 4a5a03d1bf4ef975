/*
 * Declares no bindings of its own. It only requires the executors module and the media fetch
 * module, so their bindings are installed wherever this module is.
 */
package com.facebook.ui.images.fetch.module;

import com.facebook.common.executors.ExecutorsModule;
import com.facebook.inject.AbstractModule;
import com.facebook.ui.media.fetch.modules.MediaFetchModule;

/**
 * Images are fetched on the background executors, over the media fetch stack.
 */
public class ImageFetchModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ExecutorsModule.class);
    require(MediaFetchModule.class);
  }
}
