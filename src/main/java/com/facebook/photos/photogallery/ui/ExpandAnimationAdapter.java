/*
 * Lets ExpandablePhoto drive extra views alongside its expand animation: they are added as
 * children, told when an animation starts, and updated on every spring step.
 */
package com.facebook.photos.photogallery.ui;

import android.graphics.RectF;
import android.view.View;

import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.spring.Spring;

import java.util.Collection;

public interface ExpandAnimationAdapter {

  Collection<? extends View> getAnimatingViews();
  void onExpandChanged(RectF startBounds, RectF endBounds, BasePhoto photoModel, boolean expanded);
  void onSpringUpdate(Spring spring, boolean expanded);

}
