package com.facebook.widget.animatablebar;

import android.view.View;

import com.nineoldandroids.a.a_2;
import com.nineoldandroids.a.c_2;

/**
 * End listener, attached below API 11: hides barView at the hidden end, otherwise shows it, and
 * clears the header animation at either end.
 */
final class BarAnimatorListener extends c_2 {
  final AnimatableBarController outer;

  BarAnimatorListener(AnimatableBarController outer) {
    this.outer = outer;
  }

  @Override
  public void b(a_2 animation) {
    if (outer.currentTranslation == outer.hiddenTranslation) {
      outer.barView.setVisibility(View.GONE);
      outer.headerView.clearAnimation();
    } else {
      outer.barView.setVisibility(View.VISIBLE);
      if (outer.currentTranslation == 0) {
        outer.headerView.clearAnimation();
      }
    }
  }
}
