package com.facebook.messenger.neue.addcontact;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StyleRes;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.auth.annotations.ViewerContextUserKey;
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
 * an impression when the dialog is created and a dismissal in dismiss().
 */
public final class MessengerBadgeNuxDialogFragment extends DialogFragment {
    private Button actionButton;
    private AnalyticsTag analyticsTag;
    private NuxAnalyticsLogger analyticsLogger;
    private Provider<UserKey> loggedInUserKeyProvider;
    private UserTileView profileImage;
    private FbSharedPreferences prefs;

    /**
     * callerKey must be non-null; onCreate(Bundle) passes it through checkNotNull before turning it into
     * an AnalyticsTag.
     */
    public static MessengerBadgeNuxDialogFragment newInstance(String callerKey) {
        MessengerBadgeNuxDialogFragment dialog = new MessengerBadgeNuxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caller_key", callerKey);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void logImpression() {
        analyticsLogger.logShown(AnalyticsTag.NEUE_NUX_DIALOG_FRAGMENT, analyticsTag);
    }

    private void logClick() {
        analyticsLogger.logDismissed(AnalyticsTag.NEUE_NUX_DIALOG_FRAGMENT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResourceIds.messenger_badge_nux_dialog, container, false);
        actionButton = (Button) v.findViewById(IdRes.messenger_badge_nux_button);
        profileImage = (UserTileView) v.findViewById(IdRes.messenger_badge_nux_profile_image);
        profileImage.setParams(UserTileParams.forUserKeyWithOptions(loggedInUserKeyProvider.get(), TileType.MESSENGER));
        actionButton.setOnClickListener(new BadgeNuxButtonClickListener(this));
        return v;
    }

    @Override
    public final void dismiss() {
        // Stores NUX state 2 before logging and before super.dismissAllowingStateLoss().
        prefs.edit().putInt(OrcaPrefKeys.MESSENGER_BADGE_NUX_STATE, 2).commit();
        logClick();
        super.dismissAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.Theme_OrcaDialog_Neue);
        // analyticsTag has to be set here, because logImpression in onCreateDialog(Bundle) reports it.
        analyticsTag = AnalyticsTag.valueOf(Preconditions.checkNotNull(getArguments().getString("caller_key")));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        FbInjector injector = FbInjector.get(getContext());
        analyticsLogger = injector.getInstance(NuxAnalyticsLogger.class);
        // Depends on analyticsLogger from the line above and on analyticsTag from onCreate(Bundle).
        logImpression();
        prefs = injector.getInstance(FbSharedPreferences.class);
        // The view built in onCreateView reads this provider, so onCreateDialog must run before it.
        loggedInUserKeyProvider = injector.getProvider(UserKey.class, ViewerContextUserKey.class);
        DialogUtil.applyContext(dialog);
        return dialog;
    }

}
