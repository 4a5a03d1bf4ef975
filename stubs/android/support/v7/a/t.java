/*
 * An activity that fills its own options menu.
 */
package android.support.v7.a;

import android.view.Menu;

/**
 * Stand-in for an interface of the app's appcompat fork (obfuscated name kept): an activity that
 * fills its options menu itself.
 */
public interface t {
  void populateMenu(Menu menu);
}
