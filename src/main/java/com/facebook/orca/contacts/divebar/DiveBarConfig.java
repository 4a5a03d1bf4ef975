/*
 * Exposes one flag, read once from the low-memory gate at construction and returned by isEnabled;
 * getInstance builds a new instance on every call instead of reusing one.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.common.lowmemory.LowMemoryGate;
import com.facebook.inject.Injectable;

import javax.inject.Inject;

public final class DiveBarConfig {

  private final boolean enabled;

  @Inject
  public DiveBarConfig(LowMemoryGate lowMemoryGate) {
    this.enabled = lowMemoryGate.isLowMemoryEnabled();
  }

  public static DiveBarConfig getInstance(Injectable injectable) {
    return createInstance(injectable);
  }

  private static DiveBarConfig createInstance(Injectable injector) {
    return new DiveBarConfig((LowMemoryGate) LowMemoryGate.getInstance(injector));
  }

  public final boolean isEnabled() {
    return enabled;
  }
}
