/*
 * Binds the voice-call experiment registry and adds it to the quick experiment specifications. It
 * also binds the call intent filter and adds it to the set of zero-rating intent matchers, and
 * binds a single call manager instance.
 */
package com.facebook.orca.fbwebrtc;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.inject.AbstractModule;
import com.facebook.orca.fbwebrtc.experiments.WebrtcExperimentProvider;
import com.facebook.orca.fbwebrtc.experiments.WebrtcExperimentRegistry;
import com.facebook.orca.fbwebrtc.experiments.WebrtcExperimentRegistryProvider;
import com.facebook.orca.fbwebrtc.zero.WebrtcCallIntentFilter;
import com.facebook.orca.fbwebrtc.zero.WebrtcCallIntentFilterProvider;
import com.facebook.zero.intent.ZeroIntentMatcher;

/**
 * Voice calls: their experiment, whose parameters {@link WebrtcExperimentProvider} reads, and the
 * zero-rating check of the intent that starts a call, and the call engine.
 */
public class WebrtcModule extends AbstractModule {
  @Override
  protected void configure() {
    require(QuickExperimentModule.class);
    bind(WebrtcExperimentRegistry.class).toProvider(new WebrtcExperimentRegistryProvider());
    // The registry joins the experiment specifications, which is why QuickExperimentModule is
    // required above.
    bindMulti(QuickExperimentSpecificationHolder.class).add(WebrtcExperimentRegistry.class);
    bind(WebrtcCallIntentFilter.class).toProvider(new WebrtcCallIntentFilterProvider());
    // The call engine is a stand-in: no call is ever in progress.
    bind(VoipCallManager.class).toInstance(new VoipCallManager());
    // Declares the set of ZeroIntentMatcher bindings that the call intent filter is then added to.
    declareMultiBinding(ZeroIntentMatcher.class);
    bindMulti(ZeroIntentMatcher.class).add(WebrtcCallIntentFilter.class);
  }
}
