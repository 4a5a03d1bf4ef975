package com.facebook.actionbar;

/**
 * Base class for {@link ActionBarHost} implementations.
 */
public class ActionBarHostBase implements ActionBarHost {

}
