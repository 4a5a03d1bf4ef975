package com.facebook.orca.fbwebrtc;

/**
 * Stand-in for the voice-call engine, which is not rebuilt: no call is ever in progress, so the
 * internal settings store the audio and echo-canceller modes without applying them.
 */
public class VoipCallManager {
  /** 0: no call in progress. */
  public int getCallState() {
    return 0;
  }

  /** There is no engine to hand the mode to. */
  public void setAecmMode(int aecmMode) {
  }
}
