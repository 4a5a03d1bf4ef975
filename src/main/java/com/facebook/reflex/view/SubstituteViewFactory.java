/*
 * Acts as a LayoutInflater factory that swaps inflated tags for replacement View classes.
 * Subclasses call registerView to map a tag name to a class, storing its (Context, AttributeSet)
 * constructor; onCreateView looks the name up and builds the replacement, returning null for
 * unknown names so the inflater uses its default behaviour. Construction failures surface as
 * InflateException.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.google.common.collect.Maps;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * A view factory base class which simply substitutes whatever view was expected with Reflex's version.
 */
public class SubstituteViewFactory implements LayoutInflater.Factory {

  /**
   * The public constructor signature every replacement class must have.
   */
  private static Class<?>[] constructorArgTypes = new Class<?>[] {
    Context.class,
    AttributeSet.class
  };

  private Map<String, Constructor<? extends View>> constructors =
      Maps.newHashMap();

  /**
   * Creates the substitute view, wrapping any failure in an {@link InflateException}.
   */
  private static View createView(Constructor<? extends View> constructor, Context context,
      AttributeSet attrs) {
    // The InflateException thrown for a ViewStub is also caught below and wrapped in a second
    // InflateException.
    try {
      View view = constructor.newInstance(context, attrs);
      if (view instanceof ViewStub) {
        throw new InflateException("FragmentReflexActivity shouldn't be substituting ViewStubs");
      }
      return view;
    } catch (Exception e) {
      throw new InflateException("Exception while inflating " +
          constructor.getDeclaringClass().getName() + ", " + e.toString(), e);
    }
  }

  protected final void registerView(String from, Class<? extends View> sub) {
    try {
      // getConstructor finds only public constructors; registering the same name again replaces
      // the earlier mapping.
      Constructor<? extends View> constructor = sub.getConstructor(constructorArgTypes);
      constructors.put(from, constructor);
    } catch (Exception e) {
      throw new InflateException("Substitute view " + sub.getName() +
          " does not have an appropriate constructor");
    }
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Matches the exact name string the inflater passes.
    Constructor<? extends View> constructor = constructors.get(name);
    return (constructor != null) ? createView(constructor, context, attrs) : null;
  }
}
