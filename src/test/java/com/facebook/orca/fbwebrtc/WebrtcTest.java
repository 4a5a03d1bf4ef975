/*
 * Checks two parts of the voice-call code reached through the app injector. The first test covers
 * how the experiment config parses its JSON parameters from shared preferences: absent keys and
 * non-boolean flags fall back to defaults, but a present non-numeric number throws. The second
 * test checks that the single zero-rating intent matcher accepts only the in-call screen's
 * explicit call intent.
 */
package com.facebook.orca.fbwebrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.inject.FbInjector;
import com.facebook.orca.fbwebrtc.experiments.WebrtcExperimentConfig;
import com.facebook.orca.fbwebrtc.experiments.WebrtcExperimentProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.zero.intent.ZeroIntentMatcher;
import com.facebook.zero.prefs.ZeroPrefKeys;
import com.google.common.collect.Iterables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebrtcTest {
  /**
   * Action put on the call intent; a bare intent with only this action is still rejected, so the
   * matcher must also need the in-call component.
   */
  private static final String CALL = "com.facebook.orca.fbwebrtc.intent.action.CALL";

  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  /**
   * Each call overwrites the stored parameters and builds a new config from the controller, so the
   * second config in a test sees nothing of the first string.
   */
  private WebrtcExperimentConfig config(String parameters) {
    injector.getInstance(FbSharedPreferences.class).edit().putString(
        QuickExperimentController.PARAMETERS_ROOT.extend("android_webrtc"), parameters).commit();
    return injector.getInstance(QuickExperimentController.class)
        .getConfig(WebrtcExperimentProvider.getInstance(injector));
  }

  @Test
  public void experimentConfigReadsTheParametersOrItsDefaults() {
    WebrtcExperimentConfig defaults = config("{}");
    assertFalse(defaults.isVoipButtonEntryEnabled());
    assertEquals(20, defaults.getMqttConnectAckTimeoutSec());
    assertEquals(7500, defaults.getAckTimeoutMillis());
    assertEquals(-1.0, defaults.getSurveyFeedbackRatingRatio(), 0);
    assertEquals(24, defaults.getOpenSlLargeRecQueueBuffers());

    // Flags accept "TRUE" but not "yes", and numbers may come as JSON numbers or as numeric
    // strings, as the ratio "0.25" shows.
    WebrtcExperimentConfig config = config("{\"enableVoipButtonEntry\": \"TRUE\","
        + " \"enableChatHeadEntry\": \"yes\", \"webrtc_ack_timeout_milli\": 5000,"
        + " \"survey_feedback_rating_ratio\": \"0.25\", \"record_delay_comp\": \"x\"}");
    assertTrue(config.isVoipButtonEntryEnabled());
    assertFalse("not a boolean: the default", config.isChatHeadEntryEnabled());
    assertEquals(5000, config.getAckTimeoutMillis());
    assertEquals(0.25, config.getSurveyFeedbackRatingRatio(), 0);
    try {
      config.getRecordDelayComp();
      fail();
    } catch (NumberFormatException expected) {
      // A value that is there but no number is an error, not the default.
    }
  }

  @Test
  public void callIntentFilterMatchesTheCallScreensIntentForZeroRating() {
    // getOnlyElement fails unless exactly one matcher is bound, so binding a second zero-rating
    // matcher breaks this test.
    ZeroIntentMatcher matcher = Iterables.getOnlyElement(injector.getSet(ZeroIntentMatcher.class));
    assertEquals(ZeroPrefKeys.WEBRTC_CALL, matcher.getPrefKey());

    Intent call = new Intent(RuntimeEnvironment.getApplication(), WebrtcIncallActivity.class)
        .setAction(CALL);
    assertTrue(matcher.matches(call));
    // Action and component must both match: the copy with another action and the intent with no
    // component are each rejected.
    assertFalse(matcher.matches(new Intent(call).setAction(Intent.ACTION_VIEW)));
    assertFalse(matcher.matches(new Intent(CALL)));
  }
}
