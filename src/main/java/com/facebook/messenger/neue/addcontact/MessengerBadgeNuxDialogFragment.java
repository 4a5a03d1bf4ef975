package com.facebook.messenger.neue.addcontact;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StyleRes;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.auth.module.LoggedInUserKeyModule;
import com.facebook.inject.FbInjector;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.user.model.UserKey;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.tiles.TileType;
import com.facebook.ui.dialog.DialogUtil;
import com.google.common.base.Preconditions;

import javax.inject.Provider;

/**
 * One-time dialog about the Messenger badge, showing the logged-in user's Messenger tile. It logs
 * an impression when the dialog is created and a dismissal in a().
 */
public final class MessengerBadgeNuxDialogFragment extends h {
    private Button actionButton;
    private AnalyticsTag analyticsTag;
    private NuxAnalyticsLogger analyticsLogger;
    private Provider<UserKey> loggedInUserKeyProvider;
    private UserTileView profileImage;
    private FbSharedPreferences prefs;

    /**
     * callerKey must be non-null; a(Bundle) passes it through checkNotNull before turning it into
     * an AnalyticsTag.
     */
    public static MessengerBadgeNuxDialogFragment newInstance(String callerKey) {
        MessengerBadgeNuxDialogFragment dialog = new MessengerBadgeNuxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caller_key", callerKey);
        dialog.f(bundle);
        return dialog;
    }

    private void logImpression() {
        analyticsLogger.reportShown(AnalyticsTag.NEUE_NUX_DIALOG_FRAGMENT, analyticsTag);
    }

    private void logClick() {
        analyticsLogger.reportDismissed(AnalyticsTag.NEUE_NUX_DIALOG_FRAGMENT);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResourceIds.messenger_badge_nux_dialog, container, false);
        actionButton = (Button) v.findViewById(IdRes.messenger_badge_nux_button);
        profileImage = (UserTileView) v.findViewById(IdRes.messenger_badge_nux_profile_image);
        profileImage.setParams(UserTileParams.forUserKeyWithOptions(loggedInUserKeyProvider.get(), TileType.MESSENGER));
        actionButton.setOnClickListener(new BadgeNuxButtonClickListener(this));
        return v;
    }

    @Override
    public final void a() {
        // Stores NUX state 2 before logging and before super.b().
        prefs.edit().putInt(OrcaPrefKeys.MESSENGER_BADGE_NUX_STATE, 2).commit();
        logClick();
        super.b();
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(StyleRes.Theme_OrcaDialog_Neue);
        // analyticsTag has to be set here, because logImpression in c(Bundle) reports it.
        analyticsTag = AnalyticsTag.getTagFromString(Preconditions.checkNotNull(o().getString("caller_key")));
    }

    @Override
    public final Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);
        FbInjector injector = FbInjector.get(getContext());
        analyticsLogger = injector.getInstance(NuxAnalyticsLogger.class);
        // Depends on analyticsLogger from the line above and on analyticsTag from a(Bundle).
        logImpression();
        prefs = injector.getInstance(FbSharedPreferences.class);
        // The view built in a(LayoutInflater, ...) reads this provider, so c must run before it.
        loggedInUserKeyProvider = LoggedInUserKeyModule.getLoggedInUserKeyProvider(injector);
        DialogUtil.applyContext(dialog);
        return dialog;
    }

}
