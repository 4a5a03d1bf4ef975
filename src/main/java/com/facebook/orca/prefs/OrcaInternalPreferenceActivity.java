/*
 * Builds an internal settings screen of debug and diagnostic preferences, and wires a few of them
 * to live services. onSetup decides whether an action bar is available, and onActivityCreate uses
 * that flag to choose how the title is shown, fetches its collaborators from the injector, then
 * creates a PreferenceScreen and fills it through buildScreen. buildScreen adds titled categories
 * in a fixed order, and small add* helpers fill each one, every helper configuring one preference
 * with a shared-preference key, a click listener or a launch intent. Injected contributor sets can
 * append entries to the caches category and to the end of the screen. The zero-rating status
 * preference built there is kept in a field and told when the window attaches and detaches, and
 * two methods apply chosen VoIP list values to the call manager or the AudioManager.
 */
package com.facebook.orca.prefs;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.InputType;

import com.facebook.ArrayResourceIds;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResourceIds;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.actionbar.ActionBarHostBase;
import com.facebook.abtest.qe.settings.QuickExperimentListActivity;
import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.auth.broadcast.UserBroadcaster;
import com.facebook.base.activity.BaseActivity;
import com.facebook.common.diagnostics.DiagnosticsPrefKeys;
import com.facebook.common.diagnostics.IsDebugLogsEnabled;
import com.facebook.common.executors.ProgressDialogExecutor;
import com.facebook.config.application.AppVersionInfo;
import com.facebook.config.application.AppVersionInfoImpl;
import com.facebook.contacts.upload.ContactsUploadPrefKeys;
import com.facebook.contacts.upload.ContactsUploader;
import com.facebook.debug.fps.FpsDebugPreference;
import com.facebook.debug.log.DebugLogPrefKeys;
import com.facebook.debug.log.DebugLoggingPreference;
import com.facebook.debug.perf.PerfMonitorPreference;
import com.facebook.experiments.settings.MultiprocessExperimentsCategory;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.http.prefs.HttpSandboxPreference;
import com.facebook.http.prefs.HttpSandboxTogglePreference;
import com.facebook.inject.FbInjector;
import com.facebook.orca.chatheads.annotations.IsChatHeadsPermitted;
import com.facebook.orca.chatheads.service.ChatHeadsController;
import com.facebook.orca.debug.DebugConfig;
import com.facebook.orca.fbwebrtc.VoipCallManager;
import com.facebook.orca.fbwebrtc.WebrtcPrefKeys;
import com.facebook.orca.protocol.fetchalerts.FetchAlertSettingsActivity;
import com.facebook.orca.stickers.StickersCache;
import com.facebook.prefs.contributors.CachePreferenceContributor;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.push.mqtt.prefs.MqttPrefKeys;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.user.model.User;
import com.facebook.widget.prefs.KeyedCheckBoxPreference;
import com.facebook.widget.prefs.KeyedEditTextPreference;
import com.facebook.widget.prefs.KeyedListPreference;
import com.facebook.widget.titlebar.TitleBar;
import com.facebook.widget.titlebar.TitleBarInstaller;
import com.facebook.widget.titlebar.TitleBarSupport;
import com.facebook.zero.prefs.ZeroRatingClearPreference;
import com.facebook.zero.prefs.ZeroRatingEnabledPreference;
import com.facebook.zero.prefs.ZeroRatingRefreshPreference;
import com.facebook.zero.prefs.ZeroRatingStatusPreference;

import java.util.Set;

import javax.inject.Provider;

/**
 * Implements AnalyticsActivity so the tag from getAnalyticsTag identifies this screen; all of its
 * state is assigned in onSetup and onActivityCreate rather than in a constructor.
 */
public class OrcaInternalPreferenceActivity extends BaseActivity implements AnalyticsActivity {
    /**
     * Fields declared without private, like this one, are package-visible, so other classes in
     * com.facebook.orca.prefs can read them; each is assigned from the injector in
     * onActivityCreate and stays null before that.
     */
    ProgressDialogExecutor backgroundExecutor;
    private AudioManager audioManager;
    ImageCache imageCache;
    private ChatHeadsController chatHeadsController;
    private VoipCallManager voipSettings;
    ContactsUploader contactsUploader;
    /**
     * Contributors that add extra entries to the caches category, below the four built-in cache
     * actions; an empty set adds nothing.
     */
    private Set<CachePreferenceContributor> categoryContributors;
    /**
     * Read once, when the debug-log checkbox is built, to supply that checkbox's default value.
     */
    private Provider<Boolean> isDebugLogsEnabled;
    StickersCache stickersCache;
    /**
     * Contributors that append preferences to the very end of the screen, after the multiprocess
     * experiments category; an empty set adds nothing.
     */
    private Set<InternalPreferenceContributor> preferenceContributors;
    UserBroadcaster userBroadcaster;
    /**
     * Created in buildScreen and kept so the window attach and detach callbacks reach the same
     * instance; it is null until onActivityCreate has built the screen.
     */
    private ZeroRatingStatusPreference zeroRatingPreference;
    private DebugConfig debugConfig;
    private AppVersionInfo buildConfig;
    /**
     * Consulted once in buildScreen; its value decides whether the chat heads category exists at
     * all, and a later change does not rebuild the screen.
     */
    private Provider<Boolean> isChatHeadsPermitted;
    /**
     * Read in addSwitchAccountPref to put the current user's name into the switch-account summary.
     */
    private Provider<User> loggedInUser;
    FbSharedPreferences sharedPrefs;
    /**
     * Set only in onSetup and read in onActivityCreate, so onSetup must run first; until it does
     * the flag is false, which would select the installed title bar path.
     */
    private boolean hasTitlebar;

    @Override // com.facebook.analytics.tagging.AnalyticsActivity
    public final AnalyticsTag getAnalyticsTag() {
        return AnalyticsTag.ORCA_INTERNAL_PREFERENCE_ACTIVITY_NAME;
    }

    @Override // com.facebook.base.activity.BaseActivity
    protected final void onSetup() {
        FbInjector injector = getInjector();
        // Asks TitleBarSupport whether an action bar is available; the answer chooses between
        // registering the action bar delegate here and installing a TitleBar view in
        // onActivityCreate.
        this.hasTitlebar = injector.getInstance(TitleBarSupport.class).isActionBarSupported();
        if (this.hasTitlebar) {
            // The delegate gets its host before it is registered, so it is already configured when
            // registered.
            ActionBarActivityDelegate actionBarActivityDelegate = (ActionBarActivityDelegate) ActionBarActivityDelegate.getInstance(injector);
            actionBarActivityDelegate.setHost(new ActionBarHostBase());
            registerDelegate(actionBarActivityDelegate);
        }
    }

    @Override // com.facebook.base.activity.BaseActivity
    protected final void onActivityCreate(Bundle bundle) {
        // Base setup runs before the content view is set and before any dependency is looked up.
        super.onActivityCreate(bundle);
        // Setting the content view notifies onContentChanged, which the override below passes to
        // the base only when the layout holds a view with id 16908298.
        setContentView(LayoutResourceIds.orca_preferences);
        if (this.hasTitlebar) {
            // With an action bar, the base content-change handling is called directly, bypassing
            // the id check in this class's override.
            super.onContentChanged();
        }
        // Every dependency is fetched here, before buildScreen runs, because the add* helpers and
        // the stored providers are read while the screen is built.
        FbInjector injector = getInjector();
        this.imageCache = injector.getInstance(ImageCache.class);
        this.debugConfig = injector.getInstance(DebugConfig.class);
        this.contactsUploader = injector.getInstance(ContactsUploader.class);
        this.backgroundExecutor = (ProgressDialogExecutor) ProgressDialogExecutor.getInstance(injector);
        // Providers are stored rather than values, so each get() reads the answer at the moment
        // the screen is built.
        this.isChatHeadsPermitted = injector.getProvider(Boolean.class, IsChatHeadsPermitted.class);
        this.audioManager = injector.getInstance(AudioManager.class);
        this.voipSettings = injector.getInstance(VoipCallManager.class);
        this.chatHeadsController = (ChatHeadsController) ChatHeadsController.getInstance(injector);
        this.sharedPrefs = injector.getInstance(FbSharedPreferences.class);
        this.isDebugLogsEnabled = injector.getProvider(Boolean.class, IsDebugLogsEnabled.class);
        this.userBroadcaster = (UserBroadcaster) UserBroadcaster.getInstance(injector);
        this.stickersCache = injector.getInstance(StickersCache.class);
        // getSet returns every bound contributor of each type; either set may be empty, in which
        // case its loop adds nothing.
        this.preferenceContributors = injector.getSet(InternalPreferenceContributor.class);
        this.categoryContributors = injector.getSet(CachePreferenceContributor.class);
        this.buildConfig = (AppVersionInfo) AppVersionInfoImpl.getInstance(injector);
        this.loggedInUser = injector.getProvider(User.class, LoggedInUser.class);
        // Without an action bar, a TitleBar is installed, then found by its id and given the
        // internal preferences title.
        if (!this.hasTitlebar) {
            TitleBarInstaller.install(this);
            ((TitleBar) findViewById(IdRes.titlebar)).setTitle(StringResourceIds.internal_pref_category_title);
        }
        // The screen comes from the PreferenceManager and is set on the activity before
        // buildScreen fills it, so the categories added later attach to that manager.
        PreferenceScreen createPreferenceScreen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(createPreferenceScreen);
        buildScreen(createPreferenceScreen);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the field set by buildScreen; if the window were attached before onActivityCreate
        // had built the screen, this call would throw a NullPointerException.
        this.zeroRatingPreference.onActivityAttached();
    }

    @Override
    public void onContentChanged() {
        // Lets the base class handle a content change only when the current layout has a view with
        // the fixed id 16908298; otherwise the notification is dropped here.
        if (findViewById(16908298) != null) {
            super.onContentChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, telling the same status preference that the window is gone;
        // it needs the field to be set just as the attach callback does.
        this.zeroRatingPreference.onActivityDetached();
    }

    /**
     * Screen order is call order: header, build info, logging, performance, profiling, sandbox,
     * caches, rolodex, VoIP, zero rating, chat heads when permitted, misc, multiprocess
     * experiments, then contributed entries. Each category is added to the screen before it gets
     * children, because Android's PreferenceGroup hands its PreferenceManager to each preference
     * as it is added, and keyed preferences need that manager to read and store values.
     */
    private void buildScreen(PreferenceScreen preferenceScreen) {
        addHeaderPreference(preferenceScreen);
        PreferenceCategory buildInfoCategory = new PreferenceCategory(this);
        buildInfoCategory.setTitle(StringResourceIds.internal_pref_category_build_info);
        preferenceScreen.addPreference(buildInfoCategory);
        addVersionPref(buildInfoCategory);
        PreferenceCategory loggingCategory = new PreferenceCategory(this);
        loggingCategory.setTitle(StringResourceIds.internal_pref_category_logging);
        preferenceScreen.addPreference(loggingCategory);
        // Logging holds three entries: the DebugLoggingPreference, the debug-log checkbox and the
        // net-log access checkbox.
        loggingCategory.addPreference(new DebugLoggingPreference(this));
        addDebugLogPref(loggingCategory);
        addNetLogAccessPref(loggingCategory);
        PreferenceCategory performanceCategory = new PreferenceCategory(this);
        performanceCategory.setTitle(StringResourceIds.internal_pref_category_performance);
        preferenceScreen.addPreference(performanceCategory);
        performanceCategory.addPreference(new FpsDebugPreference(this));
        performanceCategory.addPreference(new PerfMonitorPreference(this));
        PreferenceCategory profilingCategory = new PreferenceCategory(this);
        profilingCategory.setTitle(StringResourceIds.internal_pref_category_profiling);
        preferenceScreen.addPreference(profilingCategory);
        // Profiling checkboxes are added in the order PHP, Teak, Wirehog, which differs from the
        // order their helper methods appear below.
        addPhpProfilingPref(profilingCategory);
        addTeakProfilingPref(profilingCategory);
        addWirehogProfilingPref(profilingCategory);
        PreferenceCategory sandboxCategory = new PreferenceCategory(this);
        sandboxCategory.setTitle(StringResourceIds.internal_pref_category_sandbox);
        preferenceScreen.addPreference(sandboxCategory);
        addWebServerTierPref(sandboxCategory);
        addWebSandboxPref(sandboxCategory);
        addMqttServerTierPref(sandboxCategory);
        addMqttSandboxPref(sandboxCategory);
        // After the web and MQTT tier lists and sandbox fields come two HTTP sandbox preferences
        // that configure themselves.
        sandboxCategory.addPreference(new HttpSandboxPreference(this));
        sandboxCategory.addPreference(new HttpSandboxTogglePreference(this));
        PreferenceCategory cachesCategory = new PreferenceCategory(this);
        cachesCategory.setTitle(StringResourceIds.internal_pref_category_caches);
        preferenceScreen.addPreference(cachesCategory);
        addClearImageCachePref(cachesCategory);
        addClearStickersCachePref(cachesCategory);
        addClearThreadCachePref(cachesCategory);
        addResetNuxPref(cachesCategory);
        // Contributors run after the built-in cache actions, so their entries appear below them,
        // in the iteration order of the injected set.
        for (CachePreferenceContributor contributor : this.categoryContributors) {
            contributor.addPreferences(cachesCategory);
        }
        PreferenceCategory rolodexCategory = new PreferenceCategory(this);
        rolodexCategory.setTitle(StringResourceIds.internal_pref_category_rolodex);
        preferenceScreen.addPreference(rolodexCategory);
        addContinuousImportPref(rolodexCategory);
        addContactsBatchSizePref(rolodexCategory);
        addUploadContactsPref(rolodexCategory);
        PreferenceCategory voipCategory = new PreferenceCategory(this);
        voipCategory.setTitle(StringResourceIds.internal_pref_category_voip);
        preferenceScreen.addPreference(voipCategory);
        addVoipAudioModePref(voipCategory);
        addVoipAecmModePref(voipCategory);
        addVoipVolumeStreamPref(voipCategory);
        addVoipJniAudioPref(voipCategory);
        addVoipUserAcceptancePref(voipCategory);
        addVoipRecordMicPref(voipCategory);
        addVoipRawMicPref(voipCategory);
        addVoipPlayoutRecordToggle(voipCategory);
        addVoipRecordDirectoryPref(voipCategory);
        addVoipPlaySampleToggle(voipCategory);
        addVoipSampleFilePref(voipCategory);
        addVoipRecordDelayPref(voipCategory);
        addVoipPlayDelayPref(voipCategory);
        addVoipNoVoiceCommunicationPref(voipCategory);
        addVoipRecordSamplingRatePref(voipCategory);
        PreferenceCategory zeroRatingCategory = new PreferenceCategory(this);
        zeroRatingCategory.setTitle(StringResourceIds.internal_pref_category_zero_rating);
        preferenceScreen.addPreference(zeroRatingCategory);
        zeroRatingCategory.addPreference(new ZeroRatingEnabledPreference(this));
        // The status preference is both added to the category and stored in the field, since the
        // window callbacks must reach this exact instance.
        this.zeroRatingPreference = new ZeroRatingStatusPreference(this);
        zeroRatingCategory.addPreference(this.zeroRatingPreference);
        zeroRatingCategory.addPreference(new ZeroRatingClearPreference(this));
        zeroRatingCategory.addPreference(new ZeroRatingRefreshPreference(this));
        // booleanValue() throws a NullPointerException if the provider returns null; when it
        // returns false, the chat heads category and its two toggles are left out entirely.
        if (this.isChatHeadsPermitted.get().booleanValue()) {
            PreferenceCategory chatHeadsCategory = new PreferenceCategory(this);
            chatHeadsCategory.setTitle(StringResourceIds.internal_pref_category_chat_heads);
            preferenceScreen.addPreference(chatHeadsCategory);
            addChatHeadsTranslucentToggle(chatHeadsCategory);
            addChatHeadsContactCardToggle(chatHeadsCategory);
        }
        PreferenceCategory miscCategory = new PreferenceCategory(this);
        miscCategory.setTitle(StringResourceIds.internal_pref_category_misc);
        preferenceScreen.addPreference(miscCategory);
        addForceFb4aLookPref(miscCategory);
        addQuickExperimentsPref(miscCategory);
        addFetchAlertsPref(miscCategory);
        addSwitchAccountPref(miscCategory);
        // The multiprocess experiments category is added by its own helper, given this activity's
        // PreferenceManager, just before the contributed entries.
        MultiprocessExperimentsCategory.addTo(this, getPreferenceManager(), preferenceScreen);
        addContributedPreferences(preferenceScreen);
    }

    private void addHeaderPreference(PreferenceGroup preferenceGroup) {
        preferenceGroup.addPreference(new InternalHeaderPreference(this));
    }

    private void addVersionPref(PreferenceGroup preferenceGroup) {
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.internal_pref_version);
        // The summary is the version description format filled with the build's version name and
        // the fixed number 936981, in that argument order; the resource string decides how they
        // are shown.
        preference.setSummary(getString(StringResourceIds.preference_version_description, new Object[]{this.buildConfig.getVersionName(), 936981}));
        preferenceGroup.addPreference(preference);
    }

    private void addDebugLogPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(DebugLogPrefKeys.DEBUG_LOGS_ENABLED);
        checkBoxPreference.setTitle(StringResourceIds.debug_log_enable);
        checkBoxPreference.setSummary(StringResourceIds.debug_log_description);
        // The default comes from the debug-logs provider at build time; per Android's Preference,
        // a default applies only when nothing is stored under the key yet.
        checkBoxPreference.setDefaultValue(this.isDebugLogsEnabled.get());
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addNetLogAccessPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        // Stored under the diagnostics net-log key and unchecked by default; it has no summary.
        checkBoxPreference.setPrefKey(DiagnosticsPrefKeys.NET_LOG_ACCESS);
        checkBoxPreference.setTitle(StringResourceIds.debug_net_log_access);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    /**
     * The PHP, Teak and Wirehog profiling checkboxes differ only in key and strings, and all three
     * start unchecked.
     */
    private void addPhpProfilingPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(HttpPrefKeys.PHP_PROFILING);
        checkBoxPreference.setTitle(StringResourceIds.debug_php_profiling);
        checkBoxPreference.setSummary(StringResourceIds.debug_php_profiling_description);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addWirehogProfilingPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(HttpPrefKeys.WIREHOG_PROFILING);
        checkBoxPreference.setTitle(StringResourceIds.debug_wirehog_profiling);
        checkBoxPreference.setSummary(StringResourceIds.debug_wirehog_profiling_description);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addTeakProfilingPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(HttpPrefKeys.TEAK_PROFILING);
        checkBoxPreference.setTitle(StringResourceIds.debug_teak_profiling);
        checkBoxPreference.setSummary(StringResourceIds.debug_teak_profiling_description);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    /**
     * Unchecked by default; the choice is stored under OrcaPrefKeys.FORCE_FB4A_LOOK_AND_FEEL.
     */
    private void addForceFb4aLookPref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(OrcaPrefKeys.FORCE_FB4A_LOOK_AND_FEEL);
        checkBoxPreference.setTitle(StringResourceIds.debug_force_fb4a_look_and_feel);
        checkBoxPreference.setSummary(StringResourceIds.debug_force_fb4a_look_and_feel_description);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addWebServerTierPref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        // Bound by the raw key string through setKey, so the stored value is the chosen entry
        // value, with "default" used when nothing is stored.
        listPreference.setKey(HttpPrefKeys.WEB_SERVER_TIER.getKey());
        listPreference.setTitle(StringResourceIds.debug_web_server_tier_title);
        listPreference.setSummary(StringResourceIds.debug_web_server_tier_description);
        listPreference.setDefaultValue("default");
        // Entries are the labels shown and entry values are what gets stored; the two arrays are
        // matched by position, so they need the same length.
        listPreference.setEntries(ArrayResourceIds.web_server_tiers);
        listPreference.setEntryValues(ArrayResourceIds.web_server_tiers_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addWebSandboxPref(PreferenceGroup preferenceGroup) {
        // Free-text field for the web sandbox: single line, plain text input, a hint, and a
        // default summary resolved to a string here.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(HttpPrefKeys.WEB_SANDBOX);
        editTextPreference.setTitle(StringResourceIds.debug_web_sandbox_title);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_web_sandbox_description));
        editTextPreference.setDialogTitle(StringResourceIds.debug_web_sandbox_title);
        editTextPreference.getEditText().setHint(StringResourceIds.debug_web_sandbox_hint);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addMqttServerTierPref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        // Same setup as the web tier list, but with the MQTT server tier key and its own entry
        // arrays.
        listPreference.setKey(MqttPrefKeys.SERVER_TIER.getKey());
        listPreference.setTitle(StringResourceIds.debug_mqtt_server_tier_title);
        listPreference.setSummary(StringResourceIds.debug_mqtt_server_tier_description);
        listPreference.setDefaultValue("default");
        listPreference.setEntries(ArrayResourceIds.mqtt_server_tiers);
        listPreference.setEntryValues(ArrayResourceIds.mqtt_server_tiers_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addMqttSandboxPref(PreferenceGroup preferenceGroup) {
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        // Same as the web sandbox field, but stored under MqttPrefKeys.SANDBOX with MQTT strings.
        editTextPreference.setPrefKey(MqttPrefKeys.SANDBOX);
        editTextPreference.setTitle(StringResourceIds.debug_mqtt_sandbox_title);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_mqtt_sandbox_description));
        editTextPreference.setDialogTitle(StringResourceIds.debug_mqtt_sandbox_title);
        editTextPreference.getEditText().setHint(StringResourceIds.debug_mqtt_sandbox_hint);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addClearImageCachePref(PreferenceGroup preferenceGroup) {
        // Not keyed; tapping it runs ClearImageCacheClickListener, which is built with this
        // activity.
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.preference_clear_image_cache_title);
        preference.setSummary(StringResourceIds.preference_clear_image_cache_description);
        preference.setOnPreferenceClickListener(new ClearImageCacheClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addClearStickersCachePref(PreferenceGroup preferenceGroup) {
        // Action entry like the image-cache one, using ClearStickersCacheClickListener.
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.preference_clear_stickers_cache_title);
        preference.setSummary(StringResourceIds.preference_clear_stickers_cache_description);
        preference.setOnPreferenceClickListener(new ClearStickersCacheClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addClearThreadCachePref(PreferenceGroup preferenceGroup) {
        // Action entry like the image-cache one, using ClearThreadCacheClickListener.
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.preference_clear_thread_cache_title);
        preference.setSummary(StringResourceIds.preference_clear_thread_cache_description);
        preference.setOnPreferenceClickListener(new ClearThreadCacheClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addResetNuxPref(PreferenceGroup preferenceGroup) {
        // The reset action has a title and a click listener but no summary.
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.preference_reset_nux_title);
        preference.setOnPreferenceClickListener(new ResetNuxClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addContactsBatchSizePref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        listPreference.setKey(ContactsUploadPrefKeys.BATCH_SIZE.getKey());
        listPreference.setTitle(StringResourceIds.debug_upload_contacts_batch_size_title);
        listPreference.setSummary(StringResourceIds.debug_upload_contacts_batch_size_description);
        // The default "-1" is a string, like every list value here; it needs to match one of the
        // entry values for the list to show it as selected.
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.upload_contacts_batch_sizes);
        listPreference.setEntryValues(ArrayResourceIds.upload_contacts_batch_size_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addContinuousImportPref(PreferenceGroup preferenceGroup) {
        // Continuous import checkbox, stored under a ContactsUploadPrefKeys key and unchecked by
        // default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(ContactsUploadPrefKeys.CONTINUOUS_IMPORT);
        checkBoxPreference.setTitle(StringResourceIds.debug_upload_contacts_continuous_import_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addUploadContactsPref(PreferenceGroup preferenceGroup) {
        // Manual contacts upload action; the work is done by UploadContactsClickListener, which is
        // built with this activity.
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.debug_upload_contacts_title);
        preference.setSummary(StringResourceIds.debug_upload_contacts_description);
        preference.setOnPreferenceClickListener(new UploadContactsClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addVoipAudioModePref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        listPreference.setKey(VoipPrefKeys.AUDIO_MODE.getKey());
        listPreference.setTitle(StringResourceIds.debug_voip_audio_mode_title);
        listPreference.setSummary(StringResourceIds.debug_voip_audio_mode_description);
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.voip_audio_modes);
        listPreference.setEntryValues(ArrayResourceIds.voip_audio_modes_values);
        // Besides storing the chosen value, the list gets an AudioModeChangeListener, built with
        // this activity, as its click listener.
        listPreference.setOnPreferenceClickListener(new AudioModeChangeListener(this));
        preferenceGroup.addPreference(listPreference);
    }

    private void addVoipAecmModePref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        // AECM mode list defaulting to "-1", the value that onMediaSettingChanged leaves
        // unapplied; it gets an AecmModeChangeListener as its click listener.
        listPreference.setKey(VoipPrefKeys.AECM_MODE.getKey());
        listPreference.setTitle(StringResourceIds.debug_voip_aecm_mode_title);
        listPreference.setSummary(StringResourceIds.debug_voip_aecm_mode_title);
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.voip_aecm_modes);
        listPreference.setEntryValues(ArrayResourceIds.voip_aecm_modes_values);
        listPreference.setOnPreferenceClickListener(new AecmModeChangeListener(this));
        preferenceGroup.addPreference(listPreference);
    }

    private void addVoipVolumeStreamPref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        // Stream type list stored under VOLUME_STREAM_TYPE; it has no listener, so a choice only
        // changes the stored value.
        listPreference.setKey(VoipPrefKeys.VOLUME_STREAM_TYPE.getKey());
        listPreference.setTitle(StringResourceIds.debug_voip_volume_stream_type_title);
        listPreference.setSummary(StringResourceIds.debug_voip_volume_stream_type_description);
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.voip_stream_types);
        listPreference.setEntryValues(ArrayResourceIds.voip_stream_types_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addVoipJniAudioPref(PreferenceGroup preferenceGroup) {
        KeyedListPreference listPreference = new KeyedListPreference(this);
        // Unlike the other VoIP lists, this one is bound with setPrefKey on the key object rather
        // than setKey with the key's string.
        listPreference.setPrefKey(VoipPrefKeys.USE_JNI_AUDIO);
        listPreference.setTitle(StringResourceIds.debug_voip_use_jni_audio_title);
        listPreference.setSummary(StringResourceIds.debug_voip_use_jni_audio_description);
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.voip_use_jni_audio_types);
        listPreference.setEntryValues(ArrayResourceIds.voip_use_jni_audio_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addVoipUserAcceptancePref(PreferenceGroup preferenceGroup) {
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        // User-acceptance checkbox stored under a WebrtcPrefKeys key rather than a VoipPrefKeys
        // one, unchecked by default.
        checkBoxPreference.setPrefKey(WebrtcPrefKeys.USER_ACCEPTANCE);
        checkBoxPreference.setTitle(StringResourceIds.debug_voip_user_acceptance_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addVoipRecordMicPref(PreferenceGroup preferenceGroup) {
        // Microphone recording checkbox, unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(VoipPrefKeys.RECORD_MIC);
        checkBoxPreference.setTitle(StringResourceIds.debug_voip_record_mic_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addVoipRawMicPref(PreferenceGroup preferenceGroup) {
        // Raw microphone recording checkbox, unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(VoipPrefKeys.RECORD_RAW_MIC);
        checkBoxPreference.setTitle(StringResourceIds.debug_voip_record_raw_mic_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addVoipPlayoutRecordToggle(PreferenceGroup preferenceGroup) {
        // Playout recording checkbox, unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(VoipPrefKeys.RECORD_PLAYOUT);
        checkBoxPreference.setTitle(StringResourceIds.debug_voip_record_playout_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addVoipRecordDirectoryPref(PreferenceGroup preferenceGroup) {
        // Recording directory field; the description string serves as both the default summary and
        // the dialog title, with a hint in the input.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(VoipPrefKeys.RECORD_DIRECTORY);
        editTextPreference.setTitle(StringResourceIds.debug_voip_record_directory_title);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_voip_record_directory_description));
        editTextPreference.setDialogTitle(StringResourceIds.debug_voip_record_directory_description);
        editTextPreference.getEditText().setHint(StringResourceIds.debug_voip_record_directory_hint);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addVoipPlaySampleToggle(PreferenceGroup preferenceGroup) {
        // Sample playback checkbox, unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(VoipPrefKeys.PLAY_SAMPLE);
        checkBoxPreference.setTitle(StringResourceIds.debug_voip_play_sample_title);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addVoipSampleFilePref(PreferenceGroup preferenceGroup) {
        // Sample file field; the description string serves as both the default summary and the
        // dialog title, with a hint in the input.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(VoipPrefKeys.SAMPLE_FILE);
        editTextPreference.setTitle(StringResourceIds.debug_voip_sample_file_title);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_voip_sample_file_description));
        editTextPreference.setDialogTitle(StringResourceIds.debug_voip_sample_file_description);
        editTextPreference.getEditText().setHint(StringResourceIds.debug_voip_sample_file_hint);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addVoipRecordDelayPref(PreferenceGroup preferenceGroup) {
        // The same string serves as title, default summary and dialog title, and there is no hint;
        // input is single-line plain text.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(VoipPrefKeys.RECORD_DELAY_COMP);
        editTextPreference.setTitle(StringResourceIds.debug_voip_record_delay_comp);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_voip_record_delay_comp));
        editTextPreference.setDialogTitle(StringResourceIds.debug_voip_record_delay_comp);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addVoipPlayDelayPref(PreferenceGroup preferenceGroup) {
        // Built like the record delay field, but stored under PLAY_DELAY_COMP.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(VoipPrefKeys.PLAY_DELAY_COMP);
        editTextPreference.setTitle(StringResourceIds.debug_voip_play_delay_comp);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_voip_play_delay_comp));
        editTextPreference.setDialogTitle(StringResourceIds.debug_voip_play_delay_comp);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addVoipNoVoiceCommunicationPref(PreferenceGroup preferenceGroup) {
        // List with only a title, no summary and no listener, defaulting to "-1".
        KeyedListPreference listPreference = new KeyedListPreference(this);
        listPreference.setKey(VoipPrefKeys.NO_VOICE_COMMUNICATION.getKey());
        listPreference.setTitle(StringResourceIds.debug_voip_no_voice_communication_title);
        listPreference.setDefaultValue("-1");
        listPreference.setEntries(ArrayResourceIds.voip_no_voice_communication_types);
        listPreference.setEntryValues(ArrayResourceIds.voip_no_voice_communication_values);
        preferenceGroup.addPreference(listPreference);
    }

    private void addVoipRecordSamplingRatePref(PreferenceGroup preferenceGroup) {
        // Built like the delay fields, stored under RECORD_SAMPLING_RATE as single-line plain
        // text.
        KeyedEditTextPreference editTextPreference = new KeyedEditTextPreference(this);
        editTextPreference.setPrefKey(VoipPrefKeys.RECORD_SAMPLING_RATE);
        editTextPreference.setTitle(StringResourceIds.debug_voip_record_sampling_rate);
        editTextPreference.setDefaultSummary(getString(StringResourceIds.debug_voip_record_sampling_rate));
        editTextPreference.setDialogTitle(StringResourceIds.debug_voip_record_sampling_rate);
        editTextPreference.getEditText().setSingleLine(true);
        editTextPreference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        preferenceGroup.addPreference(editTextPreference);
    }

    private void addChatHeadsTranslucentToggle(PreferenceGroup preferenceGroup) {
        // Called only when chat heads are permitted; unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(ChatHeadsPrefKeys.TRANSLUCENT_WHEN_INACTIVE);
        checkBoxPreference.setTitle(StringResourceIds.chat_heads_translucent_when_inactive);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    private void addChatHeadsContactCardToggle(PreferenceGroup preferenceGroup) {
        // Called only when chat heads are permitted; unchecked by default.
        KeyedCheckBoxPreference checkBoxPreference = new KeyedCheckBoxPreference(this);
        checkBoxPreference.setPrefKey(ChatHeadsPrefKeys.CONTACT_CARD_ENABLED);
        checkBoxPreference.setTitle(StringResourceIds.chat_heads_enable_contact_card);
        checkBoxPreference.setDefaultValue(false);
        preferenceGroup.addPreference(checkBoxPreference);
    }

    // Applies the selected AECM mode; only possible while the VoIP engine reports a non-zero state.
    boolean onMediaSettingChanged(KeyedListPreference listPreference) {
        // Returns false without reading the list when the call state is 0. Otherwise the stored
        // string is parsed, and a null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException. Example: with state 1, value "-1" returns true and changes
        // nothing; value "2" calls setAecmMode(2) and returns true.
        if (this.voipSettings.getCallState() == 0) {
            return false;
        }
        int intValue = Integer.valueOf(listPreference.getValue()).intValue();
        if (intValue < 0) {
            return true;
        }
        this.voipSettings.setAecmMode(intValue);
        return true;
    }

    // Applies the selected audio mode to the AudioManager; only possible while the VoIP engine reports a non-zero state.
    boolean onAudioModeChanged(KeyedListPreference listPreference) {
        // Same call-state gate as onMediaSettingChanged, but here 0 is skipped as well as
        // negatives. Example: value "0" or "-1" returns true without touching AudioManager; "2"
        // calls audioManager.setMode(2) and returns true.
        if (this.voipSettings.getCallState() == 0) {
            return false;
        }
        int intValue = Integer.valueOf(listPreference.getValue()).intValue();
        if (intValue <= 0) {
            return true;
        }
        this.audioManager.setMode(intValue);
        return true;
    }

    private void addQuickExperimentsPref(PreferenceGroup preferenceGroup) {
        // Opens QuickExperimentListActivity through the preference's intent; the title is a
        // literal string, not a resource.
        Preference preference = new Preference(this);
        preference.setTitle("Debug Quick Experiments");
        preference.setIntent(new Intent(this, QuickExperimentListActivity.class));
        preferenceGroup.addPreference(preference);
    }

    private void addContributedPreferences(PreferenceGroup preferenceGroup) {
        // Each contributor gets the group and that group's PreferenceManager and may add any
        // number of entries; this runs last in buildScreen, so these appear at the bottom.
        for (InternalPreferenceContributor contributor : this.preferenceContributors) {
            contributor.addPreferences(preferenceGroup, preferenceGroup.getPreferenceManager());
        }
    }

    private void addSwitchAccountPref(PreferenceGroup preferenceGroup) {
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.menu_switch_accounts);
        // The summary embeds the logged-in user's display or full name, read once at build time; a
        // null user from the provider would throw a NullPointerException here.
        preference.setSummary(getString(StringResourceIds.preference_switch_account_summary, new Object[]{this.loggedInUser.get().getDisplayNameOrFullName()}));
        preference.setOnPreferenceClickListener(new SwitchAccountClickListener(this));
        preferenceGroup.addPreference(preference);
    }

    private void addFetchAlertsPref(PreferenceGroup preferenceGroup) {
        Preference preference = new Preference(this);
        preference.setTitle(StringResourceIds.select_fetch_alerts);
        // Opens FetchAlertSettingsActivity through the preference's intent, so no click listener
        // is set.
        preference.setIntent(new Intent(this, FetchAlertSettingsActivity.class));
        preferenceGroup.addPreference(preference);
    }
}
