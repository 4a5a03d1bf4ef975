/*
 * A click listener that calls the owner's logContinueClick before navigateToNextStep, so the tap
 * is logged first; the clicked view is ignored.
 */
package com.facebook.messenger.neue.nux;

import android.view.View;

/**
 * The welcome screen's continue button: logs the tap and goes on.
 */
final class WelcomeContinueClickListener implements View.OnClickListener {
  private final WelcomeToMessengerFragment owner;

  WelcomeContinueClickListener(WelcomeToMessengerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.logContinueClick();
    owner.navigateToNextStep();
  }
}
