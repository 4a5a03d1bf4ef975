/*
 * Gathers extras on one private Intent through chained setters, and build returns a copy of it.
 * The builder can therefore keep being changed after building without touching intents already
 * handed out.
 */
package com.facebook.base.fragment;

import android.content.Intent;

/**
 * Builds the intent that tells a host to show a {@link NavigableFragment}: its class, the enter,
 * exit, pop-enter and pop-exit animations, and whether the back stack is kept or cleared.
 */
public class NavigationIntentBuilder {
  /**
   * A host reading the intent must use these same keys.
   */
  public static final String EXTRA_FRAGMENT_CLASS = "com.facebook.fragment.FRAGMENT_CLASS";
  public static final String EXTRA_ANIMATIONS = "com.facebook.fragment.ANIMATIONS";
  public static final String EXTRA_ADD_TO_BACK_STACK = "com.facebook.fragment.ADD_TO_BACK_STACK";
  public static final String EXTRA_CLEAR_BACK_STACK = "com.facebook.fragment.CLEAR_BACK_STACK";

  private final Intent intent;

  public NavigationIntentBuilder(Class<? extends NavigableFragment> fragmentClass) {
    // Only the class name string goes into the intent; the reader must load the class from it.
    intent = new Intent().putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
  }

  public NavigationIntentBuilder setAnimations(int enter, int exit, int popEnter, int popExit) {
    // The array order is enter, exit, pop enter, pop exit; a second call replaces the earlier
    // array.
    intent.putExtra(EXTRA_ANIMATIONS, new int[] {enter, exit, popEnter, popExit});
    return this;
  }

  public NavigationIntentBuilder addToBackStack() {
    intent.putExtra(EXTRA_ADD_TO_BACK_STACK, true);
    return this;
  }

  public NavigationIntentBuilder clearBackStack() {
    intent.putExtra(EXTRA_CLEAR_BACK_STACK, true);
    return this;
  }

  public Intent build() {
    // A new Intent copied from the builder's own.
    return new Intent(intent);
  }
}
