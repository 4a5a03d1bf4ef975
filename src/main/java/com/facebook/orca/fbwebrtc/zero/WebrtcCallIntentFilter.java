/*
 * Lets the zero-rating intent layer recognise the WebRTC call intent and tie it to the WEBRTC_CALL
 * preference key.
 */
package com.facebook.orca.fbwebrtc.zero;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.orca.fbwebrtc.WebrtcIncallActivity;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.zero.intent.ZeroIntentMatcher;
import com.facebook.zero.prefs.ZeroPrefKeys;
import com.google.common.base.Objects;

import javax.inject.Inject;

public class WebrtcCallIntentFilter implements ZeroIntentMatcher {
    @Inject
    public WebrtcCallIntentFilter() {
    }

    @Override
    public final PrefKey getPrefKey() {
        return ZeroPrefKeys.WEBRTC_CALL;
    }

    @Override
    public final boolean matches(Intent intent) {
        ComponentName component = intent.getComponent();
        // True only if the target component is WebrtcIncallActivity and the action is the call
        // action; an intent with no component gives a null class name, which never matches.
        return Objects.equal(component != null ? component.getClassName() : null, WebrtcIncallActivity.class.getName()) && Objects.equal(intent.getAction(), "com.facebook.orca.fbwebrtc.intent.action.CALL");
    }
}
