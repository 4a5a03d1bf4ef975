/*
 * Wires the quick experiment classes into the injector. The controller, adapter, factory, sync
 * notifier and syncer are each bound as singletons, built by providers that pull their
 * dependencies from the same injector. The adapter and factory both fetch the notifier through
 * getInstanceOf, so under its singleton binding they share one instance.
 */
package com.facebook.abtest.qe;

import com.facebook.abtest.qe.adapter.QuickExperimentAdapter;
import com.facebook.abtest.qe.experiment.QuickExperimentFactory;
import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.abtest.qe.sync.QuickExperimentSyncer;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;

public class QuickExperimentModule extends AbstractModule {
  @Override
  protected void configure() {
    // Every provider below asks for FbSharedPreferences, which is why SharedPrefsModule is
    // required.
    require(SharedPrefsModule.class);
    declareMultiBinding(QuickExperimentSpecificationHolder.class);
    // The controller receives the whole set contributed to the QuickExperimentSpecificationHolder
    // multibinding declared just above, so any module can add specifications without changing this
    // one.
    bind(QuickExperimentController.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new QuickExperimentController(getInstanceOf(FbSharedPreferences.class),
            getSet(QuickExperimentSpecificationHolder.class));
      }
    }).asSingleton();
    bind(QuickExperimentSyncNotifier.class).toProvider(QuickExperimentSyncNotifier::new)
        .asSingleton();
    bind(QuickExperimentAdapter.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new QuickExperimentAdapter(getInstanceOf(FbSharedPreferences.class),
            getInstanceOf(QuickExperimentSyncNotifier.class));
      }
    }).asSingleton();
    bind(QuickExperimentFactory.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new QuickExperimentFactory(getInstanceOf(FbSharedPreferences.class),
            getInstanceOf(QuickExperimentSyncNotifier.class));
      }
    }).asSingleton();
    bind(QuickExperimentSyncer.class).toProvider(QuickExperimentSyncer::new).asSingleton();
  }
}
