/*
 * Reads the same preference as its parent and converts the TriState with asBoolean, passing false
 * as the fallback; the cast holds because the parent's get returns getTriState's value.
 */
package com.facebook.gk;

import com.facebook.common.util.TriState;

/**
 * A gatekeeper's value as a Boolean; an unset gatekeeper is off.
 */
public class GatekeeperBooleanProvider extends GatekeeperProvider {
  public GatekeeperBooleanProvider(String name) {
    super(name);
  }

  @Override
  public Object get() {
    return ((TriState) super.get()).asBoolean(false);
  }
}
