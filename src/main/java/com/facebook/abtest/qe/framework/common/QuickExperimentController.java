/*
 * Maps a parser to its experiment name through the injected specification holders, then reads and
 * parses that experiment's stored JSON on every call. Nothing is cached: getConfig, refresh and
 * logExposure each scan the holders again, and getConfig reads the preferences again. A parser
 * that no specification names makes all three throw IllegalArgumentException.
 */
package com.facebook.abtest.qe.framework.common;

import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.debug.log.DebugLog;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the configuration of each experiment, parsed by the parser its specification names from
 * the parameters the last sync stored, and logs when the user is exposed to an experiment.
 */
public class QuickExperimentController {
  /**
   * A sync stores each experiment's parameters as a JSON object under this root and its name.
   */
  public static final PrefKey PARAMETERS_ROOT = SharedPrefKeys.ROOT.extend("qe/");

  private final FbSharedPreferences prefs;
  private final Set<QuickExperimentSpecificationHolder> holders;

  public QuickExperimentController(
      FbSharedPreferences prefs, Set<QuickExperimentSpecificationHolder> holders) {
    this.prefs = prefs;
    this.holders = holders;
  }

  /**
   * The parser's configuration; an experiment that was never synced gets the parser's defaults.
   */
  @SuppressWarnings("unchecked")
  public <T> T getConfig(QuickExperimentParser parser) {
    // A missing value reads as "{}", so the parser sees parameters whose isInExperiment is false.
    String json = prefs.getString(PARAMETERS_ROOT.extend(nameOf(parser)), "{}");
    try {
      return (T) parser.parse(new QuickExperimentParameters(new JSONObject(json)));
    } catch (JSONException e) {
      throw new IllegalStateException("Unreadable parameters of " + nameOf(parser), e);
    }
  }

  /** Reads the experiment's parameters again; they are read afresh on each getConfig. */
  public void refresh(QuickExperimentParser parser) {
    // The result is dropped; the only effect of this call is that an unknown parser or unreadable
    // JSON throws here.
    getConfig(parser);
  }

  public void logExposure(QuickExperimentParser parser) {
    DebugLog.info(QuickExperimentController.class, "exposure to %s", nameOf(parser));
  }

  /**
   * The first specification, in holder iteration order, whose parser class is exactly the parser's
   * runtime class wins; a subclass of that parser matches nothing. Each call scans every holder's
   * set.
   */
  private String nameOf(QuickExperimentParser parser) {
    for (QuickExperimentSpecificationHolder holder : holders) {
      for (QuickExperimentSpecification specification : holder.getSpecifications()) {
        if (specification.getParserClass() == parser.getClass()) {
          return specification.getName();
        }
      }
    }
    throw new IllegalArgumentException("No experiment is parsed by " + parser.getClass());
  }
}
