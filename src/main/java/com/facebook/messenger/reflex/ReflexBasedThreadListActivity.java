/*
 * Thread list screen hosted in a ReflexHostActivity, with a ThreadListHost supplying the content.
 * The ringtone, vibrate setting and title bar are read from that host.
 */
package com.facebook.messenger.reflex;

import android.os.Bundle;

import com.facebook.orca.base.ActivityBehavior;
import com.facebook.orca.notify.NotificationSoundSettings;
import com.facebook.orca.threadlist.ThreadListHost;
import com.facebook.orca.threadlist.ThreadListTitleBarOwner;
import com.facebook.reflex.ReflexHostActivity;
import com.facebook.reflex.view.container.TouchMode;
import com.facebook.widget.titlebar.TitleBar;

import java.util.EnumSet;

public class ReflexBasedThreadListActivity extends ReflexHostActivity implements ActivityBehavior, NotificationSoundSettings, ThreadListTitleBarOwner {
    private final ThreadListHost threadListHost;

    public ReflexBasedThreadListActivity() {
        this(new ThreadListHost());
    }

    /**
     * The host passed to the superclass is the same one kept here for forwarding.
     */
    private ReflexBasedThreadListActivity(ThreadListHost host) {
        super(host);
        this.threadListHost = host;
    }

    @Override
    protected final void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        // Limits the handled gestures to horizontal pans and taps once the superclass has created
        // the activity.
        setHandledGestures(EnumSet.of(TouchMode.HorizontalPans, TouchMode.Taps));
    }

    @Override
    public final boolean isBehaviorEnabled() {
        // Always false, so this activity reports the behavior as disabled.
        return false;
    }

    @Override
    public final String getRingtone() {
        return this.threadListHost.getSoundSettings().getRingtone();
    }

    @Override
    public final boolean shouldVibrate() {
        return this.threadListHost.isVibrateEnabled();
    }

    @Override
    public final TitleBar getTitleBar() {
        return this.threadListHost.getTitleBar();
    }
}
