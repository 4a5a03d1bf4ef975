package com.facebook.intent.thirdparty;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Pojo object to parse third party app config JSON
 */
class ThirdPartyConfig {
  @JsonProperty("android")
  List<AppSite> appSites;

  /**
   * Private, so instances are expected to come from reflective JSON binding, which fills appSites
   * from the "android" key.
   */
  private ThirdPartyConfig() {
  }
}
