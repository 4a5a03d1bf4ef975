package com.facebook.messenger.reflex;

import com.facebook.reflex.view.ViewTypeMap;

/**
 * The inflater factory of the Reflex main screen: it swaps each framework view for its Reflex
 * substitute, as {@link ViewTypeMap} registers them.
 */
public class ReflexLayoutInflaterFactory extends ViewTypeMap {
}
