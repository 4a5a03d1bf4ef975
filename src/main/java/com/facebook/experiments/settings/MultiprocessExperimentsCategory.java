/*
 * Adds a "Multiprocess" section to a settings screen. The section opens a sub-screen holding this
 * category, which fills itself with one override row per stored experiment when it joins the
 * preference hierarchy.
 */
package com.facebook.experiments.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentStoreProvider;
import com.facebook.inject.FbInjector;

/**
 * PreferenceCategory providing a UX to override multiprocess Gatekeepers.
 */
public final class MultiprocessExperimentsCategory extends PreferenceCategory {
  private ExperimentStore experimentStore;

  /**
   * Private, so instances are created only through addTo.
   */
  private MultiprocessExperimentsCategory(Context context) {
    super(context);

    experimentStore = ExperimentStoreProvider.getStore(FbInjector.get(context,
        MultiprocessModule.class));
  }

  /**
   * The category is attached to the root before it receives the screen, because
   * PreferenceGroup.addPreference passes this group's PreferenceManager on to the child.
   */
  public static void addTo(Context context, PreferenceManager preferenceManager,
      PreferenceGroup preferenceRoot) {
    PreferenceScreen preferenceScreen = preferenceManager.createPreferenceScreen(context);
    preferenceScreen.setTitle("Multiprocess Experiments");
    preferenceScreen.setSummary("Click to override multiprocess experiment GKs.");
    preferenceScreen.addPreference(new MultiprocessExperimentsCategory(context));

    PreferenceCategory category = new PreferenceCategory(context);
    category.setTitle("Multiprocess");
    preferenceRoot.addPreference(category);
    category.addPreference(preferenceScreen);
  }

  @Override
  protected final void onAttachedToHierarchy(PreferenceManager preferenceManager) {
    super.onAttachedToHierarchy(preferenceManager);

    setTitle("Multiprocess Experiments");

    // Rows are created at attach time from the names the store holds at that moment, each row
    // carrying its own name as its key.
    for (String name : experimentStore.getNames()) {
      MultiprocessOverridePreference preference =
          new MultiprocessOverridePreference(getContext(), name);
      addPreference(preference);
    }
  }
}
