// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): a scrollbar.
package com.facebook.reflex.core;

public class Scrollbar {
}
