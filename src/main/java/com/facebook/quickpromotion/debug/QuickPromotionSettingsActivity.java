/*
 * Debug screen that receives its controller and parser through inject, which the injector calls
 * during onActivityCreate. It then reads the sampling config and shows a single padded text view
 * as its whole content.
 */
package com.facebook.quickpromotion.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.quickpromotion.QuickPromotionSamplingParser;
import com.facebook.quickpromotion.SamplingConfig;

/**
 * Shows how the debug-logging experiment of quick promotions is set on this device.
 */
public class QuickPromotionSettingsActivity extends FbBaseActivity {
  private QuickExperimentController experimentController;
  private QuickPromotionSamplingParser samplingParser;

  public final void inject(QuickExperimentController experimentController,
      QuickPromotionSamplingParser samplingParser) {
    this.experimentController = experimentController;
    this.samplingParser = samplingParser;
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    // Must come before the config is read, since both fields are null until injection.
    getInjector().injectComponent(QuickPromotionSettingsActivity.class, this);
    SamplingConfig config = experimentController.getConfig(samplingParser);
    TextView text = new TextView(this);
    // 16 dp in pixels: on a screen of density 2.0 the padding is 32 px, and the cast drops any
    // fraction.
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    text.setPadding(padding, padding, padding, padding);
    // A sampled config shows its rate formatted into the message; otherwise the screen shows the
    // "off" message.
    text.setText(config.sampled
        ? getString(R.string.quick_promotion_debug_logging_sampled, config.sampleRate)
        : getString(R.string.quick_promotion_debug_logging_off));
    setContentView(text);
  }
}
