/*
 * Indexes the bound controllers by id, keeping the order in which the set is iterated.
 */
package com.facebook.interstitial.manager;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The interstitials the app can show, by id, from the controllers its modules bind.
 */
public class InterstitialRegistry {
  private final Map<String, InterstitialController> controllers = Maps.newLinkedHashMap();

  /**
   * If two controllers share an id, the later one replaces the earlier, while the id keeps the map
   * position of its first insertion.
   */
  public InterstitialRegistry(Set<InterstitialController> controllers) {
    for (InterstitialController controller : controllers) {
      this.controllers.put(controller.getInterstitialId(), controller);
    }
  }

  public Collection<String> getInterstitialIds() {
    // Returns an immutable copy, so later changes to the registry never show through to a caller.
    return ImmutableList.copyOf(controllers.keySet());
  }

  /**
   * Types follow the controllers' order. A null type is skipped and a repeated type appears once
   * for each controller that has it.
   */
  public Collection<String> getInterstitialTypes() {
    ImmutableList.Builder<String> types = ImmutableList.builder();
    for (InterstitialController controller : controllers.values()) {
      if (controller.getInterstitialType() != null) {
        types.add(controller.getInterstitialType());
      }
    }
    return types.build();
  }

  /** The controller of the interstitial, or null for one the app does not know. */
  public InterstitialController getController(String interstitialId) {
    return controllers.get(interstitialId);
  }
}
