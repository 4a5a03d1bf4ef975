/*
 * Binds a single AppConfig instance and the Product for this build; the two must agree, since
 * AppConfig.getProduct derives its Product from the AppType.
 */
package com.facebook.config.app;

import com.facebook.config.application.BuildType;
import com.facebook.config.application.Product;
import com.facebook.inject.AbstractModule;

public class AppConfigModule extends AbstractModule {
  /**
   * Declared in the manifest.
   */
  static final String CROSS_APP_BROADCAST_PERMISSION =
      "com.facebook.permission.CROSS_APP_BROADCAST";

  @Override
  protected void configure() {
    // The instance is built once in configure, so every injection shares it.
    bind(AppConfig.class)
        .toInstance(new AppConfig(
            new AppPermissions(CROSS_APP_BROADCAST_PERMISSION), AppType.MESSENGER,
            BuildType.DEVELOPMENT));
    // This build is Messenger, built from the source tree.
    bind(Product.class).toInstance(Product.MESSENGER);
  }
}
