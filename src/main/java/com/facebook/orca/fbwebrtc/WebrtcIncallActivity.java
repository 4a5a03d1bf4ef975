package com.facebook.orca.fbwebrtc;

import com.facebook.base.activity.FbBaseActivity;

/**
 * The screen of a voice call, started by an explicit intent with the action
 * {@code com.facebook.orca.fbwebrtc.intent.action.CALL}. The call itself is the VoIP engine's,
 * which is not part of this build: the screen holds only its place, so that the intents aimed at
 * it resolve and are checked against zero rating.
 */
public class WebrtcIncallActivity extends FbBaseActivity {
}
