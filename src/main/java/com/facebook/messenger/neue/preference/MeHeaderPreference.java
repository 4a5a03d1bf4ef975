/*
 * Renders a settings header for a given User: tile, display name, phone number and a
 * confirm-number link, driven by two preference values. onBindView finds the views, fills the
 * fixed parts from the User, subscribes HeaderPrefsListener to the confirmation flag and calls
 * refresh. Later changes to that flag call refresh again, and onPrepareForRemoval unsubscribes.
 * The listener classes read confirmText and secureContextHelper directly.
 */
package com.facebook.messenger.neue.preference;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.content.SecureContextHelper;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefsChangeListener;
import com.facebook.user.model.User;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.tiles.TileType;

public final class MeHeaderPreference extends Preference {
    private final FbSharedPreferences prefs;
    private final User user;
    final SecureContextHelper secureContextHelper;

    /**
     * Created once in the constructor, so the same instance is both registered and unregistered.
     */
    private PrefsChangeListener prefsListener;
    private UserTileView userTile;
    private TextView nameText;
    private TextView phoneText;
    TextView confirmText;
    private TextView bulletView;


    public MeHeaderPreference(Context context, User user, FbSharedPreferences prefs, SecureContextHelper secureContextHelper) {
        super(context);
        setLayoutResource(LayoutResourceIds.orca_me_header);
        this.user = user;
        this.prefs = prefs;
        this.secureContextHelper = secureContextHelper;
        this.prefsListener = new HeaderPrefsListener(this);
    }

    /**
     * Dereferences phoneText, confirmText and bulletView without null checks, so it needs
     * onBindView to have set them first. The bullet shows only when both the number and the link
     * are visible. A stored but unconfirmed number shows both with the bullet between them, while
     * a confirmed number shows just the number.
     */
    final void refresh() {
        String phoneNumber = this.prefs.getString(NeuePrefKeys.PHONE_NUMBER, null);
        if (phoneNumber != null) {
            this.phoneText.setVisibility(View.VISIBLE);
            this.phoneText.setText(phoneNumber);
        } else {
            this.phoneText.setVisibility(View.GONE);
        }
        boolean pinSubmitted = this.prefs.getBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, false);
        if (pinSubmitted) {
            this.confirmText.setVisibility(View.GONE);
        } else {
            this.confirmText.setVisibility(View.VISIBLE);
            // ORs flag bit 8 into the existing paint flags and leaves the other bits unchanged.
            this.confirmText.setPaintFlags(this.confirmText.getPaintFlags() | 8);
            this.confirmText.setOnClickListener(new ConfirmNumberClickListener(this));
        }
        if (this.confirmText.getVisibility() == View.VISIBLE && this.phoneText.getVisibility() == View.VISIBLE) {
            this.bulletView.setVisibility(View.VISIBLE);
        } else {
            this.bulletView.setVisibility(View.GONE);
        }
    }

    private void subscribePrefs() {
        // Only the confirmation flag is watched, so a change to the phone number alone shows up
        // only at the next bind or the next flag change.
        this.prefs.registerOnChangeListener(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, this.prefsListener);
    }

    private void unsubscribePrefs() {
        this.prefs.unregisterOnChangeListener(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, this.prefsListener);
    }

    @Override
    protected final void onBindView(View view) {
        super.onBindView(view);
        this.userTile = (UserTileView) view.findViewById(IdRes.me_user_tile_image);
        this.nameText = (TextView) view.findViewById(IdRes.display_name);
        this.phoneText = (TextView) view.findViewById(IdRes.phone_number);
        this.confirmText = (TextView) view.findViewById(IdRes.confirm_number);
        this.bulletView = (TextView) view.findViewById(IdRes.bullet);
        if (this.userTile != null) {
            this.userTile.setParams(UserTileParams.forUserKeyWithOptions(this.user.getUserKey(), TileType.MESSENGER));
        }
        if (this.nameText != null) {
            this.nameText.setText(this.user.getDisplayName());
        }
        // Subscribing before refresh means a flag change that arrives after this bind is also
        // shown.
        subscribePrefs();
        refresh();
        ((CustomRelativeLayout) view).setOnSupportLayoutChangeListener(new HeaderLayoutListener(this, view));
    }

    @Override
    protected final void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // Removes the subscription made in onBindView, so the header stops refreshing once it is
        // removed.
        unsubscribePrefs();
    }
}
