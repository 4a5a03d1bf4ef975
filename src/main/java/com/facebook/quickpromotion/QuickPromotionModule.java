/*
 * Wires the quick promotion feature into the dependency injector. Its single configure method
 * first hands the binder to QuickPromotionBinder. It then names the modules it relies on. Finally
 * it contributes classes to three multibound sets: promotion filters, quick experiment
 * specification holders and plugins. Code that injects those sets receives these classes alongside
 * contributions from other modules.
 */
package com.facebook.quickpromotion;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.analytics.AnalyticsModule;
import com.facebook.base.BaseModule;
import com.facebook.common.appstate.AppStateModule;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.hardware.HardwareModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.market.MarketModule;
import com.facebook.common.plugins.Plugin;
import com.facebook.common.plugins.PluginsModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.common.util.CommonUtilModule;
import com.facebook.config.app.AppConfigModule;
import com.facebook.contacts.module.ContactsModule;
import com.facebook.core.CoreModule;
import com.facebook.device.DeviceModule;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.inject.AbstractModule;
import com.facebook.interstitial.InterstitialModule;
import com.facebook.prefs.module.PrefsModule;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.quickpromotion.filters.AggregateImpressionCapFilter;
import com.facebook.quickpromotion.filters.AppMaxVersionFilter;
import com.facebook.quickpromotion.filters.AppMinVersionFilter;
import com.facebook.quickpromotion.filters.AssetsReadyFilter;
import com.facebook.quickpromotion.filters.AvailableAppStorageFilter;
import com.facebook.quickpromotion.filters.GoogleAccountFilter;
import com.facebook.quickpromotion.filters.GooglePlayFilter;
import com.facebook.quickpromotion.filters.MessengerInstalledFilter;
import com.facebook.quickpromotion.filters.QuickPromotionCache;
import com.facebook.quickpromotion.filters.QuickPromotionFilter;
import com.facebook.quickpromotion.filters.QuickPromotionProvider;
import com.facebook.quickpromotion.filters.SecondsSinceForegroundFilter;
import com.facebook.quickpromotion.filters.SecondsSinceLastImpressionFilter;
import com.facebook.quickpromotion.filters.SecondsSinceMessageReceivedFilter;
import com.facebook.quickpromotion.filters.SecondsSinceMessageSentFilter;
import com.facebook.quickpromotion.filters.TimeOfDayAfterFilter;
import com.facebook.quickpromotion.filters.TimeOfDayBeforeFilter;
import com.facebook.quickpromotion.filters.UnknownFilter;
import com.facebook.quickpromotion.filters.WifiConnectedFilter;
import com.facebook.quickpromotion.spec.QuickPromotionSpecHolder;
import com.facebook.ui.images.cacheconfig.ImageCacheModule;

/**
 * Declares the required modules and the filter bindings of quick promotions.
 */
public class QuickPromotionModule extends AbstractModule {

  @Override
  protected final void configure() {
    // Runs the binder setup in QuickPromotionBinder against this module's binder before any of the
    // require or multibinding calls below.
    QuickPromotionBinder.configure(getBinder());

    // Each require names a module whose bindings the quick promotion classes depend on. When a new
    // filter injects something from another module, that module likely needs a require here too,
    // or its dependency may be left unbound.
    require(ErrorReportingModule.class);
    require(AppStateModule.class);
    require(AnalyticsModule.class);
    require(FbServiceModule.class);
    require(ContactsModule.class);
    require(BaseModule.class);
    require(DeviceModule.class);
    require(ExecutorsModule.class);
    require(CommonUtilModule.class);
    require(CoreModule.class);
    require(HardwareModule.class);
    require(InterstitialModule.class);
    require(MarketModule.class);
    require(SystemServiceModule.class);
    require(TimeModule.class);
    require(PrefsModule.class);
    require(AppConfigModule.class);
    require(ImageCacheModule.class);
    require(SharedPrefsModule.class);
    require(QuickExperimentModule.class);
    require(PluginsModule.class);
    require(JsonModule.class);

    // Declares the QuickPromotionFilter set so that the bindMulti calls, here or in other modules,
    // have a set to add to; it comes before the chain below that fills it.
    declareMultiBinding(QuickPromotionFilter.class);
    // Adds eighteen classes to the QuickPromotionFilter set, including QuickPromotionCache and
    // QuickPromotionProvider alongside the named filters. A new filter becomes part of the
    // injected set only once its class is appended to this chain.
    bindMulti(QuickPromotionFilter.class).add(UnknownFilter.class)
                                    .add(WifiConnectedFilter.class)
                                    .add(AvailableAppStorageFilter.class)
                                    .add(MessengerInstalledFilter.class)
                                    .add(QuickPromotionCache.class)
                                    .add(TimeOfDayAfterFilter.class)
                                    .add(TimeOfDayBeforeFilter.class)
                                    .add(AppMaxVersionFilter.class)
                                    .add(AppMinVersionFilter.class)
                                    .add(SecondsSinceLastImpressionFilter.class)
                                    .add(GooglePlayFilter.class)
                                    .add(QuickPromotionProvider.class)
                                    .add(SecondsSinceForegroundFilter.class)
                                    .add(GoogleAccountFilter.class)
                                    .add(AggregateImpressionCapFilter.class)
                                    .add(AssetsReadyFilter.class)
                                    .add(SecondsSinceMessageReceivedFilter.class)
                                    .add(SecondsSinceMessageSentFilter.class);
    // Registers QuickPromotionQeSpecProvider as a specification holder, which is how the
    // qp_android_debug_logging experiment and its QuickPromotionSamplingParser reach the quick
    // experiment framework.
    bindMulti(QuickExperimentSpecificationHolder.class).add(QuickPromotionQeSpecProvider.class);
    // Contributes QuickPromotionSpecHolder to the Plugin set so that it is injected together with
    // the other plugins.
    bindMulti(Plugin.class).add(QuickPromotionSpecHolder.class);
  }
}
