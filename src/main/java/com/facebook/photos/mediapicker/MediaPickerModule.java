/*
 * Registers the media picker's dependencies with the injector. It requires the experiment,
 * contacts and image-cache modules, lets MediaPickerBinder add its own bindings, and adds the
 * purgeable-bitmaps experiment to the experiment specifications. The resizer, drawer controller,
 * profile factory, profile loader and tag suggestion fetcher are each bound as one shared
 * instance, and the loader and fetcher are built from other bindings. FaceRecognitionManager is
 * not a singleton, so each request builds a new manager with its own FaceDetector.
 */
package com.facebook.photos.mediapicker;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.bitmaps.ImageResizer;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.module.ContactsModule;
import com.facebook.facerec.core.FaceDetector;
import com.facebook.facerec.core.FaceRecognitionManager;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.photos.data.TaggingProfileLoader;
import com.facebook.photos.data.method.DefaultTagSuggestionsFetcher;
import com.facebook.photos.mediapicker.purgeable.PurgeableBitmapsExperiments;
import com.facebook.tagging.model.TaggingProfileFactory;
import com.facebook.ui.drawers.DrawerController;
import com.facebook.ui.images.cacheconfig.ImageCacheModule;

/**
 * The media picker and the photo gallery: the purgeable-bitmaps experiment, the thumbnail
 * resizer, the tag suggestions and the tagging profiles, face recognition and the drawer the
 * gallery keeps enabled.
 */
public class MediaPickerModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    require(QuickExperimentModule.class);
    require(ContactsModule.class);
    require(ImageCacheModule.class);
    // MediaPickerBinder receives this module's binder, so its bindings sit alongside the ones
    // below.
    MediaPickerBinder.configure(getBinder());
    // Adds the experiment class as one member of the multi-bound specification set.
    bindMulti(QuickExperimentSpecificationHolder.class).add(PurgeableBitmapsExperiments.class);
    bind(ImageResizer.class).toProvider(ImageResizer::new).asSingleton();
    bind(DrawerController.class).toProvider(DrawerController::new).asSingleton();
    bind(TaggingProfileFactory.class).toProvider(TaggingProfileFactory::new).asSingleton();
    bind(TaggingProfileLoader.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The loader is built on the singleton TaggingProfileFactory bound just above.
        return new TaggingProfileLoader(getInstance(TaggingProfileFactory.class));
      }
    }).asSingleton();
    bind(DefaultTagSuggestionsFetcher.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The executor comes from AndroidThreadExecutor's static getInstance, called with this
        // provider. The other four arguments are injector lookups.
        return new DefaultTagSuggestionsFetcher(getInstance(ApiMethodRunner.class),
            getInstance(ContactsFetcher.class), getInstance(ErrorReporter.class),
            AndroidThreadExecutor.getInstance(this), getInstance(TaggingProfileLoader.class));
      }
    }).asSingleton();
    // There is no asSingleton here, so every request builds a new manager and detector.
    bind(FaceRecognitionManager.class)
        .toProvider(() -> new FaceRecognitionManager(new FaceDetector()));
  }
}
