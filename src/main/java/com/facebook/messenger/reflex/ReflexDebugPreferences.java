/*
 * Adds a reflex section to the internal preferences screen. The section holds a
 * ReflexEnabledPreference toggle and a nested screen whose entries ReflexDebugSettingsBinder sets
 * up against the shared preferences.
 */
package com.facebook.messenger.reflex;

import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.facebook.R;
import com.facebook.orca.prefs.InternalPreferenceContributor;
import com.facebook.orca.prefs.ReflexEnabledPreference;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.reflex.preferences.ReflexDebugSettingsBinder;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReflexDebugPreferences implements InternalPreferenceContributor {
    private final FbSharedPreferences prefs;

    @Inject
    public ReflexDebugPreferences(FbSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void addPreferences(PreferenceGroup preferenceGroup, PreferenceManager preferenceManager) {
        PreferenceCategory reflexCategory = new PreferenceCategory(preferenceGroup.getContext());
        // The category joins the group before it gets a title or children, so its children are
        // added to a category already in the hierarchy.
        preferenceGroup.addPreference(reflexCategory);
        reflexCategory.setTitle(R.string.reflex_debug_preferences_title);
        reflexCategory.addPreference(new ReflexEnabledPreference(preferenceGroup.getContext()));
        PreferenceScreen reflexDebugSettings = preferenceManager.createPreferenceScreen(preferenceGroup.getContext());
        reflexDebugSettings.setTitle("Reflex debug settings");
        reflexDebugSettings.setSummary("Click to enable reflex debug settings.");
        // Only the binder's constructor is called, with the nested screen and the prefs; the
        // binder instance itself is not kept.
        new ReflexDebugSettingsBinder(reflexDebugSettings, this.prefs);
        // The nested screen is added after binding, as the category's second entry after the
        // toggle.
        reflexCategory.addPreference(reflexDebugSettings);
    }
}
