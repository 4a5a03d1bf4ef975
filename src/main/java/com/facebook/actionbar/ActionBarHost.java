/*
 * Marker type with no methods; the callbacks test their host for FragmentManagerHost to get a
 * fragment manager.
 */
package com.facebook.actionbar;

public interface ActionBarHost {
}
