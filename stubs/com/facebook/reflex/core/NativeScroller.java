// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): the scroller the
// renderer would allocate; it behaves as Scroller.
package com.facebook.reflex.core;

public class NativeScroller extends Scroller {
}
