/*
 * A ValueAnimator that writes each animated float into a view through a ViewHelper setter, found
 * by reflection from the property name. setTension and useSpring only record values; commit
 * installs an OvershootInterpolator with that tension. Both must therefore be called before
 * commit, and commit before start.
 */
package com.facebook.ui.animation;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Method;

/**
 * Animates one float property of a view (one ViewHelper has a setter for, such as "scaleX" or
 * "alpha") and, once told, springs past its end value and back; setTension and useSpring take
 * effect on commit.
 */
public class FbObjectAnimator extends ValueAnimator {
  private float tension = 2.0f;
  private boolean spring;

  public static FbObjectAnimator ofFloat(final View target, String property, float... values) {
    final Method setter;
    try {
      // The setter name is set plus the property with its first letter upper-cased, so scaleX
      // becomes setScaleX(View, float); an empty property throws StringIndexOutOfBoundsException.
      setter = ViewHelper.class.getMethod("set" + Character.toUpperCase(property.charAt(0))
          + property.substring(1), View.class, float.class);
    } catch (NoSuchMethodException e) {
      // An unknown property fails here, when the animator is built, not during the animation.
      throw new IllegalArgumentException("No view property " + property, e);
    }
    FbObjectAnimator animator = new FbObjectAnimator();
    animator.setFloatValues(values);
    animator.addUpdateListener(animation -> {
      try {
        // The setter is static, so the receiver is null; the animated value is a Float and unboxes
        // to the float parameter.
        setter.invoke(null, target, animation.getAnimatedValue());
      } catch (ReflectiveOperationException e) {
        // A reflective failure during an update is rethrown unchecked from the animation callback.
        throw new IllegalStateException(e);
      }
    });
    return animator;
  }

  public FbObjectAnimator setTension(float tension) {
    this.tension = tension;
    return this;
  }

  public FbObjectAnimator useSpring() {
    spring = true;
    return this;
  }

  public FbObjectAnimator commit() {
    if (spring) {
      // Without useSpring, commit leaves the interpolator unchanged; the default tension 2.0
      // equals OvershootInterpolator's own default.
      setInterpolator(new OvershootInterpolator(tension));
    }
    return this;
  }
}
