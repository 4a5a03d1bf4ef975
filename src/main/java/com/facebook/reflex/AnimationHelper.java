package com.facebook.reflex;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.facebook.reflex.core.Container;

/**
 * Plays Android animations on a native container: each frame's translation moves the container.
 */
public class AnimationHelper {
  private final Container container;

  public AnimationHelper(Container container) {
    this.container = container;
  }

  public Animation attach(final Animation animation) {
    return new Animation() {
      private final Transformation frame = new Transformation();
      private final float[] values = new float[9];

      {
        setDuration(animation.getDuration());
        setStartOffset(animation.getStartOffset());
        setInterpolator(animation.getInterpolator());
        setFillAfter(animation.getFillAfter());
      }

      @Override
      public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        animation.initialize(width, height, parentWidth, parentHeight);
      }

      @Override
      public boolean getTransformation(long currentTime, Transformation outTransformation) {
        boolean more = animation.getTransformation(currentTime, frame);
        Matrix matrix = frame.getMatrix();
        matrix.getValues(values);
        container.setTranslationX(values[Matrix.MTRANS_X]);
        container.setTranslationY(values[Matrix.MTRANS_Y]);
        return more;
      }
    };
  }
}
