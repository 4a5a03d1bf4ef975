/*
 * Callbacks a Spring sends when SpringSystem activates it, on each step or direct value change,
 * and when a frame finds it at rest.
 */
package com.facebook.spring;

/**
 * Hears a spring start moving, each step of its value, and its coming to rest by itself.
 */
public interface SpringListener {
  void onSpringActivate();

  void onSpringUpdate(Spring spring);

  void onSpringAtRest(Spring spring);
}
