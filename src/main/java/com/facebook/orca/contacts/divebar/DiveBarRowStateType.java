/*
 * Lists the states a Nearby Friends row can be in.
 */
package com.facebook.orca.contacts.divebar;

/**
 * What the Nearby Friends row shows: that it is loading, an upsell, or the friends nearby.
 */
public enum DiveBarRowStateType {
  LOADING,
  UPSELL,
  LIST
}
