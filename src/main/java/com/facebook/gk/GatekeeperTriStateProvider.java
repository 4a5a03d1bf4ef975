/*
 * Adds nothing to GatekeeperProvider; get returns the preference's TriState unchanged.
 */
package com.facebook.gk;

/**
 * The {@link GatekeeperProvider} under the name some modules bind.
 */
public class GatekeeperTriStateProvider extends GatekeeperProvider {
  public GatekeeperTriStateProvider(String name) {
    super(name);
  }
}
