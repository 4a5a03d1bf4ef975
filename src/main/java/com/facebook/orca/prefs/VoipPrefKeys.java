/*
 * Holds the preference keys of voice-call settings, all under one "voip/" root so they share a
 * single subtree of the shared preferences. The class is a static holder that cannot be
 * instantiated, and each key is final and built once when the class loads.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of voice calls: audio routing, echo control and the recordings kept for
 * debugging.
 */
public final class VoipPrefKeys {
  /**
   * Every key below extends this root, so it must be declared first: Java runs static initialisers
   * in textual order, and a later ROOT would still be null here.
   */
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("voip/");

  /** An AudioManager mode, as text; "-1" leaves the mode alone. */
  public static final PrefKey AUDIO_MODE = ROOT.extend("audio_mode");
  /** The echo canceller's mode, as text; "-1" leaves it alone. */
  public static final PrefKey AECM_MODE = ROOT.extend("aecm_mode");
  public static final PrefKey VOLUME_STREAM_TYPE = ROOT.extend("volume_stream_type");
  public static final PrefKey USE_JNI_AUDIO = ROOT.extend("use_jni_audio");
  public static final PrefKey RECORD_MIC = ROOT.extend("record_mic");
  public static final PrefKey RECORD_RAW_MIC = ROOT.extend("record_raw_mic");
  public static final PrefKey RECORD_PLAYOUT = ROOT.extend("record_playout");
  public static final PrefKey RECORD_DIRECTORY = ROOT.extend("record_directory");
  public static final PrefKey PLAY_SAMPLE = ROOT.extend("play_sample");
  public static final PrefKey SAMPLE_FILE = ROOT.extend("sample_file");
  public static final PrefKey RECORD_DELAY_COMP = ROOT.extend("record_delay_comp");
  public static final PrefKey PLAY_DELAY_COMP = ROOT.extend("play_delay_comp");
  public static final PrefKey NO_VOICE_COMMUNICATION = ROOT.extend("no_voice_communication");
  public static final PrefKey RECORD_SAMPLING_RATE = ROOT.extend("record_sampling_rate");

  /**
   * The private constructor leaves the class as a holder of constants only.
   */
  private VoipPrefKeys() {
  }
}
