/*
 * Implementers answer one boolean query; there is no other contract.
 */
package com.facebook.orca.base;

/**
 * An activity that can switch off the behaviour it is given.
 */
public interface ActivityBehavior {
  boolean isBehaviorEnabled();
}
