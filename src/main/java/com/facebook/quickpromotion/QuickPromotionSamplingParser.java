/*
 * Turns the debug logging experiment's parameters into a SamplingConfig. The framework calls
 * parse, which reads the sampling percentage, converts it to a fraction and enables sampling only
 * for positive values. getInstance lazily builds the shared parser inside the injector's scopes.
 */
package com.facebook.quickpromotion;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Parses config for the {@link QuickPromotionQeSpecProvider}.
 */
@Singleton
public class QuickPromotionSamplingParser implements QuickExperimentParser {
  private static QuickPromotionSamplingParser instance;

  @Inject
  public QuickPromotionSamplingParser() {
  }

  private static QuickPromotionSamplingParser createInstance() {
    return new QuickPromotionSamplingParser();
  }

  /**
   * Creates the singleton inside the singleton scope on first use.
   */
  public static QuickPromotionSamplingParser getInstance(Injectable injectable) {
    // Holding the class lock makes the null check and the creation one step, so concurrent first
    // calls still create only one instance.
    synchronized (QuickPromotionSamplingParser.class) {
      if (instance == null) {
        ScopeRegistry scopeStack = ScopeRegistry.getInstance();
        // The singleton scope is entered before the context scope and exited after it, in finally
        // blocks, so an exception during creation leaves neither scope entered.
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope injectionScope = injectable.getInstance(ContextScope.class);
          injectionScope.enter();
          try {
            injectable.getApplicationInjector();
            instance = createInstance();
          } finally {
            injectionScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static SamplingConfig toSamplingConfig(QuickExperimentParameters experiment) {
    double samplingPercentage = experiment.getDouble("sampling_percentage");
    // For example, a sampling_percentage of 25 gives "0.25" with enabled true, while 0 gives "0.0"
    // with enabled false; negative values also disable sampling.
    String sampleRate = String.valueOf(samplingPercentage / 100.0);
    boolean enabled = samplingPercentage > 0;

    return new SamplingConfig(sampleRate, enabled);
  }

  @Override
  public final Object parse(QuickExperimentParameters experiment) {
    return toSamplingConfig(experiment);
  }
}
