/*
 * An immutable pair of spring constants: Spring.advance multiplies the displacement by tension and
 * the velocity by friction; create is the same as the constructor.
 */
package com.facebook.spring;

/**
 * How a spring moves: its tension pulls the value toward the end value, its friction slows it.
 */
public class SpringConfig {
  public final double tension;
  public final double friction;

  public SpringConfig(double tension, double friction) {
    this.tension = tension;
    this.friction = friction;
  }

  public static SpringConfig create(double tension, double friction) {
    return new SpringConfig(tension, friction);
  }
}
