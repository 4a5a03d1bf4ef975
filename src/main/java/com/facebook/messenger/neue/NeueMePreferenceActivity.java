/*
 * Builds the Messenger "me" settings screen: a list of preferences, a header, and a footer of
 * links, hosted either on its own or inside a parent activity. Dependencies are injected in
 * onActivityCreate before populatePreferences fills the screen with toggles bound to
 * shared-preference keys, links to sub-settings activities, and entries gated by feature flags.
 * Change listeners registered on shared-preference keys get this activity; refreshPreferences
 * rebuilds the whole screen, but only while resumed, otherwise it defers the rebuild to onResume.
 * Contacts syncing goes through confirm dialogs and one service operation held in
 * contactsSyncOperation, which a static helper clears. meTabTracker times the span from injection
 * to the end of each resume.
 */
package com.facebook.messenger.neue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.StringResourceIds;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.actionbar.ActionBarHostBase;
import com.facebook.analytics.impression.ImpressionTracker;
import com.facebook.analytics.logger.AnalyticsEventBuilder;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.base.activity.BaseActivity;
import com.facebook.bugreporter.BugReporter;
import com.facebook.common.util.TriState;
import com.facebook.contacts.upload.ContactsPrefKeys;
import com.facebook.contacts.upload.ContactsUploadManager;
import com.facebook.contacts.upload.ContactsUploadOperations;
import com.facebook.contacts.upload.ContactsUploader;
import com.facebook.content.SecureContextHelper;
import com.facebook.fbservice.ops.OperationBuilder;
import com.facebook.fbservice.ops.OperationFuture;
import com.facebook.fbservice.ops.OperationProgressListener;
import com.facebook.fbservice.ops.ServiceOperationFactory;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.messenger.neue.preference.MeHeaderPreference;
import com.facebook.messenger.reflex.IsReflexNeueAppEnabled;
import com.facebook.orca.analytics.MeTabEvent;
import com.facebook.orca.analytics.MeTabTracker;
import com.facebook.orca.analytics.OrcaAnalyticsLogger;
import com.facebook.orca.annotations.IsNewUserNotificationsAvailable;
import com.facebook.orca.annotations.IsPhotosAutoDownloadAvailable;
import com.facebook.orca.chatheads.annotations.IsChatHeadsPermitted;
import com.facebook.orca.notify.NotificationSettingStore;
import com.facebook.orca.prefs.OrcaChatHeadsPreferenceActivity;
import com.facebook.orca.prefs.OrcaInternalPreferenceActivity;
import com.facebook.orca.prefs.OrcaNotificationPreferenceActivity;
import com.facebook.orca.prefs.MessagesPrefKeys;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.IsInternalPrefsEnabled;
import com.facebook.prefs.shared.PrefsChangeListener;
import com.facebook.push.annotations.IsMobileOnlineAvailabilityEnabled;
import com.facebook.push.prefs.PushPrefKeys;
import com.facebook.reflex.compatibility.ReflexCompatibilityHost;
import com.facebook.reflex.view.ControlledListView;
import com.facebook.ui.dialog.AlertBuilder;
import com.facebook.user.model.User;
import com.facebook.widget.prefs.KeyedCheckBoxPreference;
import com.facebook.widget.titlebar.TitleBarSupport;
import com.google.common.util.concurrent.Futures;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

public class NeueMePreferenceActivity extends BaseActivity implements AnalyticsActivity {

    /**
     * Fields without private are package-visible, so other classes in this package can read and
     * set them.
     */
    Provider<BugReporter> bugReporterProvider;
    private User user;
    FbSharedPreferences prefs;
    private PrefsChangeListener contactsSyncListener;
    private Preference contactsPreference;
    /**
     * Non-null from the moment startContactsSync builds an operation until updateContactsSyncState
     * clears it; while set, startContactsSync returns at once, so this screen starts at most one
     * upload at a time.
     */
    OperationFuture contactsSyncOperation;
    /**
     * Unboxed in populatePreferences, so it must be injected non-null; fixed for the activity's
     * life, unlike the Provider flags that are re-read on each rebuild.
     */
    private Boolean photosAutoDownloadAvailable;
    private Provider<TriState> newUserNotificationsAvailable;
    OrcaAnalyticsLogger analytics;
    private TitleBarSupport titleBar;
    private Boolean internalPrefsEnabled;
    private Boolean reflexNeueAppEnabled;
    private Provider<Boolean> chatHeadsPermitted;
    private ImpressionTracker impressionTracker;
    SecureContextHelper contactsHelper;
    private AnalyticsCounters analyticsLogger;
    ContactsUploader contactsUploader;
    private ServiceOperationFactory serviceOperationFactory;
    ContactsUploadManager contactsUploadManager;
    private NotificationSettingStore notificationSettingsStore;

    /**
     * True between onResume and onPause; refreshPreferences checks it before touching the screen.
     */
    private boolean resumed;
    /**
     * Records a refreshPreferences call made while not resumed, so onResume can replay it exactly
     * once.
     */
    private boolean pendingRefresh;

    /**
     * Created once in onActivityCreate; refreshPreferences empties and refills this same object
     * instead of making a new screen.
     */
    private PreferenceScreen preferenceScreen;
    private Provider<Boolean> mobileOnlineAvailable;
    private PrefsChangeListener prefsListener;
    private MeTabTracker meTabTracker;

    private void attachChangeListener(
            Preference pref) {
        // Each toggle gets its own listener instance bound to this activity.
        pref.setOnPreferenceChangeListener(
                        new MessengerPreferenceChangeListener(this));
    }

    /**
     * Adds items in display order: header, mobile chat availability, notifications link, optional
     * chat heads link, location, in-app sounds, optional save photos, contacts, optional new-user
     * notifications, optional internal link. It only appends, so callers must pass an empty group,
     * as refreshPreferences does after removeAll, or every item would appear twice.
     */
    private void populatePreferences(PreferenceGroup screen) {
        Preference pref;

        MeHeaderPreference meHeader = new MeHeaderPreference(
                this, user, prefs, contactsHelper);
        // The header is display-only; as an unselectable preference it does not react to taps.
        meHeader.setSelectable(false);
        screen.addPreference(meHeader);

        KeyedCheckBoxPreference mobileOnlinePref = new KeyedCheckBoxPreference(this);
        // This toggle is keyed with the key's string form through setKey, while the other toggles
        // take the key object through setPrefKey.
        mobileOnlinePref.setKey(PushPrefKeys.CHAT_AVAILABILITY.getKey());
        mobileOnlinePref.setLayoutResource(R.layout.orca_neue_me_preference);
        mobileOnlinePref.setTitle(StringResourceIds.preference_mobile_chat_availability_title);
        // The flag is read at build time and only serves as the value used when nothing is stored
        // under the key yet.
        mobileOnlinePref.setDefaultValue(mobileOnlineAvailable.get());
        screen.addPreference(mobileOnlinePref);
        attachChangeListener(mobileOnlinePref);

        pref = new Preference(this);
        pref.setLayoutResource(R.layout.orca_neue_me_preference);
        pref.setTitle(StringResourceIds.preference_notifications_group_title);
        pref.setIntent(new Intent(this, OrcaNotificationPreferenceActivity.class));
        // Computed once per build; it changes on screen only when the whole screen is rebuilt.
        pref.setSummary(getNotificationSummary());
        screen.addPreference(pref);

        // Provider flag, re-read each time the screen is built, so a rebuild can add or drop this
        // link.
        if (chatHeadsPermitted.get()) {
            pref = new Preference(this);
            pref.setLayoutResource(R.layout.orca_neue_me_preference);
            pref.setTitle(StringResourceIds.preference_notifications_chat_heads_title);
            pref.setIntent(new Intent(this, OrcaChatHeadsPreferenceActivity.class));
            pref.setSummary(getChatHeadsSummary());
            screen.addPreference(pref);
        }

        KeyedCheckBoxPreference locationServicesPref = new KeyedCheckBoxPreference(this);
        locationServicesPref.setPrefKey(OrcaPrefKeys.LOCATION_SERVICES_ENABLED);
        locationServicesPref.setLayoutResource(R.layout.orca_neue_me_preference);
        locationServicesPref.setTitle(StringResourceIds.preference_location_services_title);
        locationServicesPref.setSummary(StringResourceIds.me_tab_location_summary);
        locationServicesPref.setDefaultValue(true);
        screen.addPreference(locationServicesPref);
        attachChangeListener(locationServicesPref);

        KeyedCheckBoxPreference inAppSoundsPref = new KeyedCheckBoxPreference(this);
        inAppSoundsPref.setPrefKey(OrcaPrefKeys.IN_APP_SOUNDS_ENABLED);
        inAppSoundsPref.setLayoutResource(R.layout.orca_neue_me_preference);
        inAppSoundsPref.setTitle(StringResourceIds.preference_notifications_in_app_sounds_enabled_title);
        inAppSoundsPref.setDefaultValue(true);
        screen.addPreference(inAppSoundsPref);
        attachChangeListener(inAppSoundsPref);

        // Unboxes the injected Boolean; a null here would throw.
        if (photosAutoDownloadAvailable) {
            KeyedCheckBoxPreference savePhotosPref = new KeyedCheckBoxPreference(this);
            savePhotosPref.setPrefKey(OrcaPrefKeys.PHOTOS_AUTO_DOWNLOAD);
            savePhotosPref.setLayoutResource(R.layout.orca_neue_me_preference);
            savePhotosPref.setTitle(StringResourceIds.preference_photos_auto_download_title);
            savePhotosPref.setSummary(StringResourceIds.me_tab_save_photos_summary);
            savePhotosPref.setDefaultValue(false);
            screen.addPreference(savePhotosPref);
            attachChangeListener(savePhotosPref);
        }

        // Built by its own method because it keeps a field reference and its own change listener.
        addContactsPreference(screen);

        // asBoolean is given true as its fallback, so this toggle is shown unless the provider
        // yields a value that converts to false.
        if (newUserNotificationsAvailable.get().asBoolean(true)) {
            KeyedCheckBoxPreference newUserNotificationPref = new KeyedCheckBoxPreference(this);
            newUserNotificationPref.setPrefKey(OrcaPrefKeys.NEW_USER_NOTIFICATIONS);
            newUserNotificationPref.setLayoutResource(R.layout.orca_neue_me_preference);
            newUserNotificationPref.setTitle(StringResourceIds.preference_new_user_notifications_title);
            newUserNotificationPref.setSummary(StringResourceIds.preference_new_user_notifications_summary);
            newUserNotificationPref.setDefaultValue(true);
            screen.addPreference(newUserNotificationPref);
            attachChangeListener(newUserNotificationPref);
        }

        if (internalPrefsEnabled) {
            pref = new Preference(this);
            pref.setLayoutResource(R.layout.orca_neue_me_preference);
            // A literal title, not a string resource, so it is not translated.
            pref.setTitle("Internal");
            pref.setIntent(new Intent(this, OrcaInternalPreferenceActivity.class));
            screen.addPreference(pref);
        }
    }

    /**
     * root must be the inflated footer holding all five ids; a missing id makes findViewById
     * return null and the call that follows throw.
     */
    private void setupFooterClicks(ViewGroup root) {
        root.findViewById(R.id.neue_me_help)
                .setOnClickListener(new HelpLinkClickListener(this));
        root.findViewById(R.id.neue_me_licenses)
                .setOnClickListener(new AboutLicenseClickListener(this));
        root.findViewById(R.id.neue_me_privacy)
                .setOnClickListener(new PrivacyClickListener(this));
        root.findViewById(R.id.neue_me_terms)
                .setOnClickListener(new TermsClickListener(this));
        root.findViewById(R.id.neue_me_report_a_problem)
                .setOnClickListener(new ReportProblemClickListener(this));
    }

    /**
     * Static entry that forwards to the private logClick for callers that only hold the activity.
     */
    static void logClick(NeueMePreferenceActivity activity, String ref) {
        activity.logClick(ref);
    }

    /**
     * The sync operation has ended: another may start, and the summary shows the setting.
     */
    static void updateContactsSyncState(NeueMePreferenceActivity activity) {
        // Clearing the field first lets the next startContactsSync start a new operation; the
        // summary is then reread from the stored setting.
        activity.contactsSyncOperation = null;
        activity.updateContactsSummary();
    }

    /**
     * Builds one "click" event with this screen's tag, target "button", the current impression
     * context, and ref naming the control, e.g. "orca_preferences_stop_contacts_syncing".
     */
    private void logClick(String ref) {
        analyticsLogger.logEvent(
                new AnalyticsEventBuilder("click")
                        .setTag(getAnalyticsTag())
                        .setTarget("button")
                        .setImpressionContext(impressionTracker.getImpressionContext(this))
                        .setRef(ref));
    }

    private void addContactsPreference(PreferenceGroup screen) {
        // The field must be set before updateContactsSummary, which dereferences it.
        contactsPreference = new Preference(this);
        contactsPreference.setLayoutResource(R.layout.orca_neue_me_preference);
        contactsPreference.setTitle(StringResourceIds.me_tab_contacts_title);
        contactsPreference.setOnPreferenceClickListener(new ContactsPreferenceClickListener(this));
        updateContactsSummary();
        // A rebuild calls this again; dropping the old listener before registering a new one keeps
        // exactly one listener on CONTACTS_UPLOAD_ENABLED.
        if (contactsSyncListener != null) {
            prefs.unregisterOnChangeListener(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED,
                    contactsSyncListener);
        }
        contactsSyncListener = new ContactsSyncListener(this);
        prefs.registerOnChangeListener(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED,
                contactsSyncListener);
        screen.addPreference(contactsPreference);
    }

    @Override
    protected final void onSetup() {
        FbInjector injector = getInjector();
        // Fetched here because isStandalone needs it; the action bar delegate is registered only
        // when standalone, so a hosted instance leaves the bar to its parent.
        titleBar = injector.getInstance(TitleBarSupport.class);
        if (isStandalone()) {
            ActionBarActivityDelegate delegate =
                    (ActionBarActivityDelegate) ActionBarActivityDelegate.getInstance(injector);
            delegate.setHost(new ActionBarHostBase());
            registerDelegate(delegate);
        }
    }

    /**
     * True when the title bar is shown and this activity has no parent activity.
     */
    private boolean isStandalone() {
        return titleBar.isActionBarSupported() && getParent() == null;
    }

    @Override
    public final AnalyticsTag getAnalyticsTag() {
        return AnalyticsTag.ORCA_NEUE_PREFERENCE_ACTIVITY_NAME;
    }

    @Override
    protected final void onActivityCreate(Bundle savedInstanceState) {
        // Order matters: injection must come before any code that reads the fields, and the footer
        // is added only after setupReflexContentView may have swapped the content view, so it
        // lands on the list that is actually shown.
        super.onActivityCreate(savedInstanceState);

        FbInjector.get(this).injectComponent(NeueMePreferenceActivity.class, this);

        setContentView(R.layout.orca_me_preferences);
        // Calls the base implementation directly, skipping this class's override and its list
        // check.
        super.onContentChanged();

        setupReflexContentView();

        ListView listView = getListView();
        ViewGroup listFooter = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.orca_me_footer, listView, false);
        // null data and false make the footer a non-selectable list row; its own views handle
        // clicks.
        listView.addFooterView(listFooter, null, false);
        setupFooterClicks(listFooter);

        preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(preferenceScreen);
        // The screen is set on the activity before it is filled, and the same object is reused by
        // later rebuilds.
        populatePreferences(preferenceScreen);
    }

    @Override
    public void onContentChanged() {
        if (findViewById(android.R.id.list) != null) {
            // Only pass the change on once the list view exists.
            super.onContentChanged();
        }
    }

    private void setupReflexContentView() {
        // When Reflex is enabled and the parent supports it,
        // use a ControlledListView as the list content view
        Activity parent = getParent();
        // Unboxes the injected flag. The replacement list takes the parent as its context and gets
        // android.R.id.list so getListView and onContentChanged find it.
        if (reflexNeueAppEnabled && parent instanceof ReflexCompatibilityHost) {
            ControlledListView listView = new ControlledListView(parent);
            listView.setId(android.R.id.list);
            setContentView(listView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @SuppressWarnings("unused")
    @Inject
    final void injectDependencies(
            Provider<BugReporter> bugReporterProvider,
            @LoggedInUser User user,
            @IsPhotosAutoDownloadAvailable Boolean photosAutoDownloadAvailable,
            @IsInternalPrefsEnabled Boolean internalPrefsEnabled,
            @IsNewUserNotificationsAvailable Provider<TriState> newUserNotificationsAvailable,
            @IsMobileOnlineAvailabilityEnabled Provider<Boolean> mobileOnlineAvailable,
            FbSharedPreferences prefs,
            OrcaAnalyticsLogger analytics,
            @IsChatHeadsPermitted Provider<Boolean> chatHeadsPermitted,
            @IsReflexNeueAppEnabled Boolean reflexNeueAppEnabled,
            SecureContextHelper contactsHelper,
            ContactsUploader contactsUploader,
            AnalyticsCounters analyticsLogger,
            ServiceOperationFactory serviceOperationFactory,
            ImpressionTracker impressionTracker,
            ContactsUploadManager contactsUploadManager,
            MeTabTracker meTabTracker,
            NotificationSettingStore notificationSettingsStore) {

        this.meTabTracker = meTabTracker;
        // Starts the creation timing that onResume stops and onPause pauses.
        this.meTabTracker.startTracking(MeTabEvent.ME_FRAGMENT_CREATE);

        this.bugReporterProvider = bugReporterProvider;
        this.user = user;
        this.photosAutoDownloadAvailable = photosAutoDownloadAvailable;
        this.newUserNotificationsAvailable = newUserNotificationsAvailable;
        this.mobileOnlineAvailable = mobileOnlineAvailable;
        this.internalPrefsEnabled = internalPrefsEnabled;
        this.prefs = prefs;
        this.analytics = analytics;
        this.chatHeadsPermitted = chatHeadsPermitted;
        this.reflexNeueAppEnabled = reflexNeueAppEnabled;
        this.contactsHelper = contactsHelper;
        this.contactsUploader = contactsUploader;
        this.analyticsLogger = analyticsLogger;
        this.serviceOperationFactory = serviceOperationFactory;
        this.impressionTracker = impressionTracker;
        this.contactsUploadManager = contactsUploadManager;
        this.notificationSettingsStore = notificationSettingsStore;

        // One listener watches three keys; unregisterListeners removes the same three, so any key
        // added here must be added there too.
        this.prefsListener = new ContactsSyncPrefListener(this);
        this.prefs.registerOnChangeListener(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING, prefsListener);
        this.prefs.registerOnChangeListener(OrcaPrefKeys.PHOTOS_AUTO_DOWNLOAD, prefsListener);
        this.prefs.registerOnChangeListener(PushPrefKeys.CHAT_AVAILABILITY, prefsListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When hosted, the parent builds the options menu and its result is returned as this
        // activity's result.
        if (getParent() != null) {
            return getParent().onCreateOptionsMenu(menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * A mute that lasts into the future is checked first, so it wins over the enabled flag.
     */
    private String getNotificationSummary() {
        NotificationSetting globalSetting = notificationSettingsStore.getGlobalSetting();
        if (notificationSettingsStore.isMutedUntilFuture(globalSetting)) {
            // The setting holds seconds and Date wants milliseconds, e.g. 90 becomes 90000; the
            // 1000L literal makes the product a long, so large second counts do not overflow int.
            Date mutedUntil = new Date(1000L * globalSetting.getMutedUntilSeconds());
            // Only a time of day is formatted, with the device's 12- or 24-hour setting.
            String formattedDate = DateFormat.getTimeFormat(this).format(mutedUntil);
            return getString(
                    StringResourceIds.preference_notifications_muted_until, formattedDate);
        } else if (globalSetting.isEnabled()) {
            return getString(StringResourceIds.preference_notifications_enabled);
        } else {
            return getString(StringResourceIds.preference_notifications_disabled);
        }
    }

    private String getChatHeadsSummary() {
        // Treated as on when nothing is stored.
        boolean enabled = prefs.getBoolean(OrcaPrefKeys.CHAT_HEADS_ENABLED, true);
        return enabled ? getString(StringResourceIds.preference_notifications_chat_heads_enabled) :
                getString(StringResourceIds.better_switch_off);
    }

    /**
     * Reads CONTACTS_UPLOAD_ENABLED with false as the default and reuses the notification
     * enabled/disabled strings; needs contactsPreference to be set, so it may run only after
     * addContactsPreference.
     */
    final void updateContactsSummary() {
        if (prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED,
                false)) {
            contactsPreference.setSummary(StringResourceIds.preference_notifications_enabled);
        } else {
            contactsPreference.setSummary(StringResourceIds.preference_notifications_disabled);
        }
    }

    final void showStartSyncingDialog() {
        logClick("orca_preferences_start_contacts_syncing");
        SpannableString message = new SpannableString(
                getString(StringResourceIds.preference_contacts_start_contacts_syncing_dialog_message));
        // The leading space separates the link text from the message; the span covers the whole of
        // learnMore.
        Spannable learnMore = new SpannableString(" " +
                getString(StringResourceIds.me_tab_contacts_learn_more));
        learnMore.setSpan(new ContactsLearnMoreSpan(this), 0, learnMore.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // concat keeps the span; the message view is looked up after show() and must be a TextView
        // for the cast.
        TextView messageView = (TextView) new AlertBuilder(this)
                .setTitle(StringResourceIds.me_tab_contacts_title)
                .setMessage(TextUtils.concat(message, learnMore))
                .setPositiveButton(StringResourceIds.dialog_ok, new ContactsSyncConfirmListener(this))
                .setNegativeButton(StringResourceIds.dialog_cancel, new ContactsSyncCancelListener(this))
                .show().findViewById(android.R.id.message);
        // Without a link movement method the TextView does not pass taps to the clickable span.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Logs the tap, then shows a confirm dialog whose OK and cancel buttons each have their own
     * listener bound to this activity.
     */
    final void showStopSyncingDialog() {
        logClick("orca_preferences_stop_contacts_syncing");
        new AlertBuilder(this)
        .setTitle(StringResourceIds.me_tab_contacts_title)
        .setMessage(StringResourceIds.preference_contacts_stop_contacts_syncing_dialog_message)
        .setPositiveButton(StringResourceIds.dialog_ok, new ContactsSyncStopConfirmListener(this))
        .setNegativeButton(StringResourceIds.dialog_cancel, new ContactsSyncStopCancelListener(this))
        .show();
    }

    final void startContactsSync() {
        // Guards against starting a second operation while one is outstanding.
        if (contactsSyncOperation != null) {
            return;
        }

        // The upload operation is given an empty parameter bundle.
        Bundle params = new Bundle();
        OperationBuilder operationBuilder = serviceOperationFactory.newOperation(
                ContactsUploadOperations.UPLOAD_CONTACTS, params);
        operationBuilder.setProgressListener(
                new OperationProgressListener(this,
                        StringResourceIds.preference_contacts_stop_contacts_syncing_in_progress));
        contactsSyncOperation = operationBuilder.build();
        // The callback runs on the main executor, so it may touch views and clear
        // contactsSyncOperation on the UI thread.
        Futures.addCallback(contactsSyncOperation, new ContactsSyncCallback(this), getMainExecutor());
    }

    final void refreshPreferences() {
        // While paused the rebuild is only recorded; onResume performs it.
        if (!resumed) {
            pendingRefresh = true;
            return;
        }

        // Clearing first avoids duplicates and recomputes every summary, which is how summaries
        // stay current.
        preferenceScreen.removeAll();
        populatePreferences(preferenceScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registered listeners hold this activity; removing them on destroy stops preference
        // changes from reaching it.
        unregisterListeners();
    }

    private void unregisterListeners() {
        // Null checks cover a destroy that happens before injection or before the contacts
        // preference was built.
        if (prefsListener != null) {
            prefs.unregisterOnChangeListener(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING, prefsListener);
            prefs.unregisterOnChangeListener(OrcaPrefKeys.PHOTOS_AUTO_DOWNLOAD, prefsListener);
            prefs.unregisterOnChangeListener(PushPrefKeys.CHAT_AVAILABILITY, prefsListener);
        }

        if (contactsSyncListener != null) {
            prefs.unregisterOnChangeListener(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, contactsSyncListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, refreshPreferences only sets pendingRefresh.
        resumed = false;

        // Both timings are paused, including creation timing still running if the first resume
        // never completed.
        meTabTracker.pauseTracking(MeTabEvent.ME_FRAGMENT_CREATE);
        meTabTracker.pauseTracking(MeTabEvent.ME_FRAGMENT_RESUME);
    }

    @Override
    protected void onResume() {
        // Started before the base resume so its work is inside the timed span.
        meTabTracker.startTracking(MeTabEvent.ME_FRAGMENT_RESUME);
        super.onResume();
        resumed = true;

        // Runs after resumed is true; earlier, refreshPreferences would only set the flag again.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshPreferences();
        }
        // Stops creation timing begun in injectDependencies, along with the resume timing just
        // started.
        meTabTracker.stopTracking(MeTabEvent.ME_FRAGMENT_CREATE);
        meTabTracker.stopTracking(MeTabEvent.ME_FRAGMENT_RESUME);
    }
}
