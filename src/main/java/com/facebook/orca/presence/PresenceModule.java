package com.facebook.orca.presence;

import com.facebook.common.localejoin.LocaleModule;
import com.facebook.inject.BaseModule;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.user.lookup.UserLookup;

public class PresenceModule extends BaseModule {
  @Override
  protected final void configure() {
    // LocaleModule must be installed. UserLookup injections resolve to ThreadSummaryResolver.
    require(LocaleModule.class);

    bind(UserLookup.class).to(ThreadSummaryResolver.class);
  }
}
