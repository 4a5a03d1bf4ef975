/*
 * Answers on/off experiments from the parameters a sync stored, and turns the notifier's two sync
 * events into the listener's two calls. getExperiment parses the JSON under PARAMETERS_ROOT plus
 * the name on every call, so each Experiment it returns is a snapshot. registerListener wraps a
 * QuickExperimentListener in a QuickExperimentSyncListener, which the notifier then keeps.
 */
package com.facebook.abtest.qe.adapter;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.abtest.qe.sync.QuickExperimentSyncListener;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.prefs.shared.FbSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves experiments that are only switched on or off, read by name from the parameters the last
 * sync stored, and tells listeners about the syncs.
 */
public class QuickExperimentAdapter {
  private final FbSharedPreferences prefs;
  private final QuickExperimentSyncNotifier syncNotifier;

  public QuickExperimentAdapter(FbSharedPreferences prefs, QuickExperimentSyncNotifier syncNotifier) {
    this.prefs = prefs;
    this.syncNotifier = syncNotifier;
  }

  /**
   * The experiment is on when its parameter "enabled" is true; one never synced is off.
   */
  public Experiment getExperiment(String name) {
    // A name with no stored value reads as "{}", which has no "enabled" and so gives false;
    // {"enabled": true} gives true.
    String json = prefs.getString(QuickExperimentController.PARAMETERS_ROOT.extend(name), "{}");
    try {
      return new Experiment(name,
          new QuickExperimentParameters(new JSONObject(json)).getBoolean("enabled", false));
    } catch (JSONException e) {
      throw new IllegalStateException("Unreadable parameters of " + name, e);
    }
  }

  /**
   * The first sync refreshes the listener; a later one that changed the experiments also tells it
   * of the change.
   */
  public void registerListener(final QuickExperimentListener listener) {
    // A listener registered after the first sync never gets onExperimentsReady; its first call
    // comes from the next sync, through onExperimentsUpdated.
    syncNotifier.addListener(new QuickExperimentSyncListener() {
      @Override
      public void onExperimentsReady() {
        listener.onExperimentRefreshed();
      }

      @Override
      public void onExperimentsUpdated() {
        // Changed comes before refreshed, so the listener learns of the change before the refresh
        // that every sync ends with.
        listener.onExperimentChanged();
        listener.onExperimentRefreshed();
      }
    });
  }

  /**
   * Fixed at construction; a later sync does not update an Experiment already returned, so call
   * getExperiment again.
   */
  public static final class Experiment {
    private final String name;
    private final boolean enabled;

    Experiment(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
    }

    public String getName() {
      return name;
    }

    public boolean isEnabled() {
      return enabled;
    }
  }
}
