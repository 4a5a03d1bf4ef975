/*
 * Immutable value pairing a sample rate string with a flag for whether sampling is on.
 */
package com.facebook.quickpromotion;

import com.google.common.annotations.VisibleForTesting;

import javax.annotation.concurrent.Immutable;

/**
 * Holds the sampling rate parsed by {@link QuickPromotionSamplingParser}.
 */
@Immutable
public final class SamplingConfig {
  /**
   * Fraction of one as text, such as "0.25" for 25 percent.
   */
  public final String sampleRate;
  public final boolean sampled;

  @VisibleForTesting
  public SamplingConfig(String sampleRate, boolean sampled) {
    this.sampleRate = sampleRate;
    this.sampled = sampled;
  }
}
