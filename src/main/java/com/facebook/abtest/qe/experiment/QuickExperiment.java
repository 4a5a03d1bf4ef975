/*
 * Holds one experiment's parsed configuration of type T and keeps it current across syncs. load()
 * reads the JSON stored under PARAMETERS_ROOT plus the name and hands it to the parser. Each call
 * to addListener registers a sync listener that calls load() again and passes the new
 * configuration on. config stays null until load() runs or a sync arrives.
 */
package com.facebook.abtest.qe.experiment;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.abtest.qe.sync.QuickExperimentSyncListener;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.debug.log.DebugLog;
import com.facebook.prefs.shared.FbSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One experiment by name: its configuration, parsed from the parameters the last sync stored.
 */
public class QuickExperiment<T> {
  private final String name;
  private final QuickExperimentParser parser;
  private final FbSharedPreferences prefs;
  private final QuickExperimentSyncNotifier syncNotifier;
  /**
   * Shared by every listener of this instance; each sync overwrites it once for each listener that
   * was added.
   */
  private T config;

  QuickExperiment(
      String name,
      QuickExperimentParser parser,
      FbSharedPreferences prefs,
      QuickExperimentSyncNotifier syncNotifier) {
    this.name = name;
    this.parser = parser;
    this.prefs = prefs;
    this.syncNotifier = syncNotifier;
  }

  public void load() {
    config = parse();
  }

  /** After each sync, the listener gets the configuration parsed again. */
  public void addListener(final QuickExperimentListener listener) {
    syncNotifier.addListener(new QuickExperimentSyncListener() {
      @Override
      public void onExperimentsReady() {
        // The first sync is handled like any later one: reload, then notify.
        onExperimentsUpdated();
      }

      @Override
      public void onExperimentsUpdated() {
        load();
        listener.onExperimentChanged(config);
      }
    });
  }

  public void logExposure() {
    DebugLog.info(QuickExperiment.class, "exposure to %s", name);
  }

  @SuppressWarnings("unchecked")
  private T parse() {
    String json = prefs.getString(QuickExperimentController.PARAMETERS_ROOT.extend(name), "{}");
    try {
      // The cast is unchecked, so a parser whose result is not a T fails only where a caller uses
      // it as one.
      return (T) parser.parse(new QuickExperimentParameters(new JSONObject(json)));
    } catch (JSONException e) {
      throw new IllegalStateException("Unreadable parameters of " + name, e);
    }
  }
}
