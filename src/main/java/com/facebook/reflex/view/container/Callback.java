/*
 * A single action with no arguments and no result.
 */
package com.facebook.reflex.view.container;

public interface Callback {
    void execute();
}
