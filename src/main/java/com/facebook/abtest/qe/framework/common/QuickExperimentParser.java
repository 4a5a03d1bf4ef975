/*
 * Called on each read of an experiment; the object it returns is cast, unchecked, to the caller's
 * type.
 */
package com.facebook.abtest.qe.framework.common;

import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;

/**
 * Turns the parameters of an experiment into the configuration its code reads.
 */
public interface QuickExperimentParser {
  Object parse(QuickExperimentParameters parameters);
}
