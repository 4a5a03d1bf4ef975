/*
 * Main screen hosted in a ReflexHostActivity, with its content and behavior supplied by a
 * NeueMainHost. The title view, analytics tag, menu, ringtone and vibrate setting are forwarded to
 * that host. View inflation goes first through ReflexLayoutInflaterFactory.
 */
package com.facebook.messenger.reflex;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.a.t;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.messenger.neue.NeueMainHost;
import com.facebook.messenger.ui.ActionBarHost;
import com.facebook.orca.notify.NotificationSoundSettings;
import com.facebook.reflex.ReflexHostActivity;
import com.facebook.reflex.view.container.TouchMode;

import java.util.EnumSet;

public class ReflexBasedMainActivity extends ReflexHostActivity implements t, AnalyticsActivity, ActionBarHost, NotificationSoundSettings {
    private final NeueMainHost host;
    private final LayoutInflater.Factory factory;

    public ReflexBasedMainActivity() {
        this(new NeueMainHost());
    }

    /**
     * The same host instance is passed to the superclass and kept here, so the forwarding methods
     * reach the host that the superclass drives.
     */
    private ReflexBasedMainActivity(NeueMainHost neueMainHost) {
        super(neueMainHost);
        this.host = neueMainHost;
        this.factory = new ReflexLayoutInflaterFactory();
    }

    @Override
    protected final void onActivityCreate(Bundle state) {
        super.onActivityCreate(state);
        // Runs after the superclass setup and limits the gestures this activity handles to
        // horizontal pans and taps.
        setHandledGestures(EnumSet.of(TouchMode.HorizontalPans, TouchMode.Taps));
    }

    @Override
    public final View getTitleView() {
        return this.host.getTitleView();
    }

    @Override
    public final AnalyticsTag getAnalyticsTag() {
        return this.host.getAnalyticsTag();
    }

    @Override
    public final void populateMenu(Menu menu) {
        this.host.populateMenu(menu);
    }

    @Override
    public final String getRingtone() {
        return this.host.getRingtoneSetting();
    }

    @Override
    public final boolean shouldVibrate() {
        return this.host.isVibrateEnabled();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The reflex factory gets the first try at each view. When it returns null, normal
        // inflation through the superclass runs instead.
        View v = this.factory.onCreateView(name, context, attrs);
        if (v == null) {
            return super.onCreateView(name, context, attrs);
        }
        return v;
    }
}
